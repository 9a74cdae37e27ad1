package app.state;

import com.weldano.app.R;

/** Default dimension resources under the names the code uses. */
public final class DefaultValues {
    private DefaultValues() {
    }

    public static final int avatarSize = R.dimen.avatarSize;
    public static final int carouselSpacingDimen = R.dimen.carouselEnd;
    public static final int formPadding = R.dimen.contentPadding;
    public static final int rippleRadius = R.dimen.cornerRadius;
}
