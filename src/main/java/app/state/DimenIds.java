package app.state;

import com.weldano.app.R;

/** Dimension resources under the names the code uses. */
public final class DimenIds {
    private DimenIds() {
    }

    public static final int fieldSpacing = R.dimen.fieldSpacing;
}
