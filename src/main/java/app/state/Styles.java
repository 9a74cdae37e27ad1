package app.state;

import com.weldano.app.R;

/** Style resources under the names the code uses. */
public final class Styles {
    private Styles() {
    }

    public static final int bottomSheetStyle = R.style.Weldano_BottomSheet;
}
