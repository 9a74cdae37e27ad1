/*
 * Tells Moxy how to obtain and inject the two presenters of TransactionsFragment.
 * getPresenterFields returns one binding per presenter. Each binding gets its presenter from a
 * factory method on the fragment and, in bind, casts it to the class it registered before
 * assigning a fragment field.
 */
package app.history;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class WalletPresenterProvider extends PresenterBinder<TransactionsFragment> {
    @Override
    public List<PresenterField<? super TransactionsFragment>> getPresenterFields() {
        // The transaction history binding is added first and the wallet binding second; the
        // capacity of 2 matches the two adds.
        List<PresenterField<? super TransactionsFragment>> fields = new ArrayList<>(2);
        fields.add(new TransactionPresenterBinding());
        fields.add(new WalletPresenterBinding());
        return fields;
    }

    public class TransactionPresenterBinding extends PresenterField<TransactionsFragment> {

        public TransactionPresenterBinding() {
            // Uses the tag "transactionPresenter". The instance from getScopedPresenter() must be
            // a TransactionHistoryPresenter for the cast in apply() to succeed.
            super("transactionPresenter", null, TransactionHistoryPresenter.class);
        }

        @Override
        public void bind(TransactionsFragment target, MvpPresenter presenter) {
            // Writes the fragment's presenter field; the wallet binding below writes the loader
            // field instead.
            target.presenter = (TransactionHistoryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TransactionsFragment target) {
            return target.provideTransactionHistoryPresenter();
        }
    }

    /**
     * Tag "walletPresenter"; the instance from provideWalletPresenter is cast to WalletPresenter
     * and stored in the fragment's loader field.
     */
    public class WalletPresenterBinding extends PresenterField<TransactionsFragment> {

        public WalletPresenterBinding() {
            super("walletPresenter", null, WalletPresenter.class);
        }

        @Override
        public void bind(TransactionsFragment target, MvpPresenter presenter) {
            target.loader = (WalletPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(TransactionsFragment target) {
            return target.provideWalletPresenter();
        }
    }
}
