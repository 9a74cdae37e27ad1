/*
 * Tells the Moxy library how to fill CurrencyWithdrawFragment's presenter field.
 * getPresenterFields returns a one-item list holding a single binding: the fragment's
 * providePresenter() supplies the instance, and bind() then stores it into target.presenter as a
 * MessagePresenter.
 */
package app.confirm;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

import app.notify.MessagePresenter;



public class DialogPresenterProvider extends PresenterBinder<CurrencyWithdrawFragment> {

    @Override
    public List<PresenterField<? super CurrencyWithdrawFragment>> getPresenterFields() {
        List<PresenterField<? super CurrencyWithdrawFragment>> bindings = new ArrayList<>(1);
        bindings.add(new DialogPresenterBinding());
        return bindings;
    }

    public class DialogPresenterBinding extends PresenterField<CurrencyWithdrawFragment> {
        public DialogPresenterBinding() {
            super("presenter", null, MessagePresenter.class);
        }

        @Override
        public void bind(CurrencyWithdrawFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // MessagePresenter.
            target.presenter = (MessagePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CurrencyWithdrawFragment target) {
            return target.providePresenter();
        }
    }
}
