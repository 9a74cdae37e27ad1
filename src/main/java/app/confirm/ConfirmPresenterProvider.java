package app.confirm;

import java.util.ArrayList;
import java.util.List;

import app.cardflow.SelectorPresenter;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies WithdrawSelectorFragment's bindings; its single binding injects a SelectorPresenter
 * from app.cardflow.
 */
public class ConfirmPresenterProvider extends h_2<WithdrawSelectorFragment> {

    @Override
    public List<a_2<WithdrawSelectorFragment>> a() {
        List<a_2<WithdrawSelectorFragment>> bindings = new ArrayList<>(1);
        bindings.add(new ConfirmPresenterBinding());
        return bindings;
    }

    public class ConfirmPresenterBinding extends a_2<WithdrawSelectorFragment> {
        public ConfirmPresenterBinding() {
            super("presenter", b_2.LOCAL, null, SelectorPresenter.class);
        }

        @Override
        public void a(WithdrawSelectorFragment target, d_2 presenter) {
            // The cast must match SelectorPresenter as registered in the constructor, or
            // ClassCastException is thrown.
            target.presenter = (SelectorPresenter) presenter;
        }

        @Override
        public d_2<?> e(WithdrawSelectorFragment target) {
            return target.resolvePresenter();
        }
    }
}
