package transactionresources;

import com.weldano.app.R;

/** Color resources under the names the code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int statusCompletedText = R.color.statusCompletedText;
    public static final int statusDefaultText = R.color.statusDefaultText;
}
