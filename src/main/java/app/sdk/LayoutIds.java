package app.sdk;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentSupport = R.layout.fragment_support;
}
