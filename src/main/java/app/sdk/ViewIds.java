package app.sdk;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int items = R.id.items;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
}
