package app.state;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int nextButtonLabel = R.string.nextButtonLabel;
    public static final int pageCounter = R.string.pageCounter;
    public static final int submitButtonLabel = R.string.submitButtonLabel;
}
