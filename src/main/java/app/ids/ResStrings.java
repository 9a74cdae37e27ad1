package app.ids;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int from = R.string.ids_from;
    public static final int to = R.string.ids_to;
    public static final int transaction_from = R.string.transaction_from;
}
