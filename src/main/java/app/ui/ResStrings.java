package app.ui;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int currencyWalletFormat = R.string.currencyWalletFormat;
}
