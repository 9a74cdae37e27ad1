package requisites;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int emptyAccount = R.layout.fragment_empty_account;
    public static final int requisites = R.layout.fragment_requisites;
    public static final int transactionDetails = R.layout.fragment_transaction_details;
}
