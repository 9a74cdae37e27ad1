/*
 * Holds one int id constant, set in the static initializer.
 */
package app.ids;

public final class DrawableIds {
    public static final int drawableIcon;

    static {
        drawableIcon = 2131231297;
    }
}
