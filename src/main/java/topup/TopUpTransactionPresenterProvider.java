package topup;

import java.util.ArrayList;
import java.util.List;

import app.notify.MessagePresenter;
import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class TopUpTransactionPresenterProvider extends h_2<TopUpTransactionFragment> {
    @Override
    public List<a_2<TopUpTransactionFragment>> a() {
        final List<a_2<TopUpTransactionFragment>> fields = new ArrayList<>(1);
        fields.add(new TopUpPresenterField());
        return fields;
    }

    /**
     * Gets the MessagePresenter from providePresenter and writes it to target.presenter. The class
     * passed to super and the cast type must stay the same.
     */
    public class TopUpPresenterField extends a_2<TopUpTransactionFragment> {
        public TopUpPresenterField() {
            super("presenter", b_2.LOCAL, null, MessagePresenter.class);
        }

        @Override
        public d_2<?> e(TopUpTransactionFragment target) {
            return target.providePresenter();
        }

        @Override
        public void a(TopUpTransactionFragment target, d_2 presenter) {
            target.presenter = (MessagePresenter) presenter;
        }

    }
}
