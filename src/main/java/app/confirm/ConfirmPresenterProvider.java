/*
 * Tells the Moxy library how to fill WithdrawSelectorFragment's presenter field.
 * getPresenterFields returns a one-item list holding a single binding: the fragment's
 * providePresenter() supplies the instance, and bind() then stores it into target.presenter as a
 * SelectorPresenter.
 */
package app.confirm;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

import app.cardflow.SelectorPresenter;



public class ConfirmPresenterProvider extends PresenterBinder<WithdrawSelectorFragment> {

    @Override
    public List<PresenterField<? super WithdrawSelectorFragment>> getPresenterFields() {
        List<PresenterField<? super WithdrawSelectorFragment>> bindings = new ArrayList<>(1);
        bindings.add(new ConfirmPresenterBinding());
        return bindings;
    }

    public class ConfirmPresenterBinding extends PresenterField<WithdrawSelectorFragment> {
        public ConfirmPresenterBinding() {
            super("presenter", null, SelectorPresenter.class);
        }

        @Override
        public void bind(WithdrawSelectorFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // SelectorPresenter.
            target.presenter = (SelectorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WithdrawSelectorFragment target) {
            return target.providePresenter();
        }
    }
}
