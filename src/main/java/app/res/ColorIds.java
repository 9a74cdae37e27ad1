/*
 * Exposes the app's color resource ids as int constants under the names the code uses. Each field
 * holds the id of its R.color entry, not a color value, so the actual color must be resolved
 * through the resources.
 */
package app.res;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class ColorIds {
    /**
     * The private constructor keeps the constants-only class from being created elsewhere.
     */
    private ColorIds() {
    }

    public static final int accent = R.color.accent;
    public static final int amount_new = R.color.amount_new;
    public static final int defaultMenu = R.color.defaultMenu;
    public static final int defaultNavigationBar = R.color.defaultNavigationBar;
    public static final int gray = R.color.gray;
    public static final int headerTextColor = R.color.headerTextColor;
    public static final int highlight = R.color.highlight;
    public static final int iconActive = R.color.iconActive;
    public static final int iconInactive = R.color.iconInactive;
    public static final int messageText = R.color.messageText;
    public static final int negative = R.color.negative;
    public static final int normal = R.color.normal;
    public static final int positive = R.color.positive;
    public static final int secondary = R.color.secondary;
    public static final int status_pending = R.color.status_pending;
    public static final int stickyHeaderBackground = R.color.stickyHeaderBackground;
    public static final int switcherTextColor = R.color.switcherTextColor;
    /**
     * textPrimary and text_primary are two separate color resources, not one.
     */
    public static final int textPrimary = R.color.textPrimary;
    public static final int text_primary = R.color.text_primary;
    public static final int white = R.color.white;
}
