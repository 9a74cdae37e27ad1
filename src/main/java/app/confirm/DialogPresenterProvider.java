package app.confirm;

import java.util.ArrayList;
import java.util.List;

import app.notify.MessagePresenter;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies CurrencyWithdrawFragment's bindings; its single binding injects a MessagePresenter from
 * app.notify.
 */
public class DialogPresenterProvider extends h_2<CurrencyWithdrawFragment> {

    @Override
    public List<a_2<CurrencyWithdrawFragment>> a() {
        List<a_2<CurrencyWithdrawFragment>> bindings = new ArrayList<>(1);
        bindings.add(new DialogPresenterBinding());
        return bindings;
    }

    public class DialogPresenterBinding extends a_2<CurrencyWithdrawFragment> {
        public DialogPresenterBinding() {
            super("presenter", b_2.LOCAL, null, MessagePresenter.class);
        }

        @Override
        public void a(CurrencyWithdrawFragment target, d_2 presenter) {
            // The cast must match MessagePresenter as registered in the constructor, or
            // ClassCastException is thrown.
            target.presenter = (MessagePresenter) presenter;
        }

        @Override
        public d_2<?> e(CurrencyWithdrawFragment target) {
            return target.getPresenter24();
        }
    }
}
