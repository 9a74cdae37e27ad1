package app.resources;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int currencyLabel = R.string.currencyLabel;
}
