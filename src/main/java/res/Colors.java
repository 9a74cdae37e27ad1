/*
 * Copies five R.color ids into static int fields that keep the resource names, in a holder that
 * cannot be instantiated from outside.
 */
package res;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class Colors {
    private Colors() {
    }

    public static final int danger = R.color.danger;
    public static final int defaultOutbound = R.color.defaultOutbound;
    public static final int inbound = R.color.inbound;
    public static final int inboundAccent = R.color.inboundAccent;
    public static final int outboundSecondary = R.color.outboundSecondary;
}
