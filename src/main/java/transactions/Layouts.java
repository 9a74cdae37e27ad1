package transactions;

import com.weldano.app.R;

/** Layout resources under the names the code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int fragmentTransactions = R.layout.fragment_transactions;
}
