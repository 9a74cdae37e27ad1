package app.state;

import com.weldano.app.R;

/** Theme attribute resources under the names the code uses. */
public final class StateAttrs {
    private StateAttrs() {
    }

    public static final int formBackgroundColor = R.attr.formBackgroundColor;
}
