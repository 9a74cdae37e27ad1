/*
 * Exposes dimension resource ids under the names the code uses. They are ids, not sizes; read them
 * through Resources to get pixels.
 */
package app.res;

import com.weldano.app.R;

/** Dimension resources under the names the code uses. */
public final class Dimens {
    private Dimens() {
    }

    /**
     * Each field holds the same id as the R.dimen entry it names.
     */
    public static final int contentOverlap = R.dimen.contentOverlap;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int headerPadding = R.dimen.headerPadding;
    public static final int tabPadding = R.dimen.tabPadding;
    public static final int verify_pin_item_size = R.dimen.verify_pin_item_size;
    public static final int verify_pin_item_spacing = R.dimen.verify_pin_item_spacing;
    public static final int verify_pin_line_width = R.dimen.verify_pin_line_width;
}
