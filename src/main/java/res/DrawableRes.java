package res;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int mob_ic_expand = R.drawable.mob_ic_expand;
}
