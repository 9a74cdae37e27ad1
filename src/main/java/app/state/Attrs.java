package app.state;

import com.weldano.app.R;

/** Theme attribute resources under the names the code uses. */
public final class Attrs {
    private Attrs() {
    }

    public static final int bottomSheetActionTextColor = R.attr.bottomSheetActionTextColor;
    public static final int bottomSheetBackgroundColor = R.attr.bottomSheetBackgroundColor;
    public static final int bottomSheetMessageTextColor = R.attr.bottomSheetMessageTextColor;
}
