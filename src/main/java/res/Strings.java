package res;

import com.weldano.app.R;

/** String resources under the names the code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int carouselLabel = R.string.carouselLabel;
    public static final int fallbackAction = R.string.fallbackAction;
    public static final int fallbackErrorText = R.string.fallbackErrorText;
    public static final int imageLabel = R.string.imageLabel;
}
