package app.state;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int actionButtonBackground = R.drawable.action_button_background;
    public static final int rippleDark = R.drawable.ripple_dark;
    public static final int rippleLight = R.drawable.ripple_light;
}
