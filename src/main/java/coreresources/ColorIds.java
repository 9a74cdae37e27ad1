package coreresources;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int navigationBar = R.color.navigationBar;
    public static final int statusBar = R.color.statusBar;
}
