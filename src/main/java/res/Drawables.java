/*
 * Copies eight R.drawable ids into static int fields, in inbound and outbound sets that each have
 * bottom, middle, single and top entries.
 */
package res;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class Drawables {
    private Drawables() {
    }

    /**
     * Each field name is the snake-case resource name turned to camel case. For example,
     * inboundBottom holds R.drawable.inbound_bottom.
     */
    public static final int inboundBottom = R.drawable.inbound_bottom;
    public static final int inboundMiddle = R.drawable.inbound_middle;
    public static final int inboundSingle = R.drawable.inbound_single;
    public static final int inboundTop = R.drawable.inbound_top;
    public static final int outboundBottom = R.drawable.outbound_bottom;
    public static final int outboundMiddle = R.drawable.outbound_middle;
    public static final int outboundSingle = R.drawable.outbound_single;
    public static final int outboundTop = R.drawable.outbound_top;
}
