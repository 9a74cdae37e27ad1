package res;

import com.weldano.app.R;

/** Dimension resources under the names the code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int carouselEnd = R.dimen.carouselEnd;
    public static final int carouselGap = R.dimen.carouselGap;
    public static final int carouselStart = R.dimen.carouselStart;
}
