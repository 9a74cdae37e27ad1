package mc;

import com.weldano.app.R;

/** Dimension resources under the names the code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int contentPadding = R.dimen.contentPadding;
}
