package app.syronex;

import com.weldano.app.R;

/** String resources of the withdrawal header under the names the code uses. */
public final class ConverterFeature {
    private ConverterFeature() {
    }

    public static final int placeholder = R.string.syro_nex_placeholder;
    public static final int fromPlaceholder = R.string.syro_nex_from_placeholder;
}
