package app.res;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class ResStrings {
    private ResStrings() {
    }

    public static final int footerNameLabel = R.string.footerNameLabel;
    public static final int ibanLabel = R.string.ibanLabel;
    public static final int labelValueFormat = R.string.labelValueFormat;
}
