package paymentdetails;

import com.weldano.app.R;

/** View id resources under the names the code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int toolbar = R.id.toolbar;
    public static final int transactionsList = R.id.transactionsList;
    public static final int vPendingTransaction = R.id.vPendingTransaction;
}
