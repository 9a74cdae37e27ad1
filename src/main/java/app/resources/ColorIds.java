package app.resources;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int textPrimary = R.color.resources_textPrimary;
    public static final int textSecondary = R.color.textSecondary;
}
