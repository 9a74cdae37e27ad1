package app.res;

import com.weldano.app.R;

/** Style resources under the names the code uses. */
public final class ThemeRes {
    private ThemeRes() {
    }

    public static final int DIALOG = R.style.Weldano_Dialog;
    public static final int SHEET = R.style.Weldano_BottomSheet;
}
