package app.resources;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int ic_icon_wallet = R.drawable.ic_icon_wallet;
}
