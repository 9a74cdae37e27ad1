package res;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int support_pending_state = R.string.support_pending_state;
    public static final int support_reviewing = R.string.support_reviewing;
    public static final int support_tap_to_retry = R.string.support_tap_to_retry;
}
