package app.syronex;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class SyroNexLayouts {
    private SyroNexLayouts() {
    }

    public static final int requisiteItem = R.layout.item_iban_withdrawal;
}
