package resources;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableRes2 {
    private DrawableRes2() {
    }

    public static final int rejectedIcon = R.drawable.sns_status_rejected;
    public static final int verifiedIcon = R.drawable.sns_status_verified;
}
