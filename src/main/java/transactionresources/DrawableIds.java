package transactionresources;

import com.weldano.app.R;

/** Drawable resources under the names the code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int incompleteStatusIcon = R.drawable.incomplete_status_icon;
}
