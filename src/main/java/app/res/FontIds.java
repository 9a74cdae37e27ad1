package app.res;

import com.weldano.app.R;

/** Font resources under the names the code uses. */
public final class FontIds {
    private FontIds() {
    }

    public static final int wallet_address = R.font.wallet_address;
}
