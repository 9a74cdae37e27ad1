package app.history;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides two bindings for TransactionsFragment, always in this order: transaction presenter
 * first, then wallet presenter.
 */
public class WalletPresenterProvider extends p0.h_2<TransactionsFragment> {
    @Override
    public List<q0.a_2<TransactionsFragment>> a() {
        List<q0.a_2<TransactionsFragment>> fields = new ArrayList<>(2);
        fields.add(new TransactionPresenterBinding());
        fields.add(new WalletPresenterBinding());
        return fields;
    }

    public class TransactionPresenterBinding extends q0.a_2<TransactionsFragment> {

        public TransactionPresenterBinding() {
            // Uses the tag "transactionPresenter". The instance from getScopedPresenter() must be
            // a TransactionHistoryPresenter for the cast in a() to succeed.
            super("transactionPresenter", q0.b_2.LOCAL, null, TransactionHistoryPresenter.class);
        }

        @Override
        public void a(TransactionsFragment target, p0.d_2 presenter) {
            target.presenter = (TransactionHistoryPresenter) presenter;
        }

        @Override
        public p0.d_2<?> e(TransactionsFragment target) {
            return target.getScopedPresenter();
        }
    }

    public class WalletPresenterBinding extends q0.a_2<TransactionsFragment> {

        public WalletPresenterBinding() {
            // Uses the tag "walletPresenter". The WalletPresenter is stored in the field loader,
            // not in a field named after the presenter.
            super("walletPresenter", q0.b_2.LOCAL, null, WalletPresenter.class);
        }

        @Override
        public void a(TransactionsFragment target, p0.d_2 presenter) {
            target.loader = (WalletPresenter) presenter;
        }

        @Override
        public p0.d_2<?> e(TransactionsFragment target) {
            return target.getScopedLoader();
        }
    }
}
