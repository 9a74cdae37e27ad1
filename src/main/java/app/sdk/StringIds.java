package app.sdk;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int subtitle = R.string.subtitle;
    public static final int title = R.string.sdk_title;
}
