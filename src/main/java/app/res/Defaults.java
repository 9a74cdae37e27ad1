package app.res;

import com.weldano.app.R;

/** Theme attribute resources under the names the code uses. */
public final class Defaults {
    private Defaults() {
    }

    public static final int verifyPinViewStyle = R.attr.verifyPinViewStyle;
}
