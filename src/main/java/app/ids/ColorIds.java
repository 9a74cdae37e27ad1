package app.ids;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int separators = R.color.separators;
    public static final int textBasic = R.color.textBasic;
    public static final int textLowPriority = R.color.textLowPriority;
}
