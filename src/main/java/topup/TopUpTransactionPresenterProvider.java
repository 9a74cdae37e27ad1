/*
 * Binds TopUpTransactionFragment's single Moxy presenter field, which is tagged presenter and
 * typed MessagePresenter. It gets the instance from the fragment's providePresenter method, and
 * bind casts it and writes it into target.presenter.
 */
package topup;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

import app.notify.MessagePresenter;
import app.topup.TopUpTransactionFragment;

public class TopUpTransactionPresenterProvider extends PresenterBinder<TopUpTransactionFragment> {
    @Override
    public List<PresenterField<? super TopUpTransactionFragment>> getPresenterFields() {
        final List<PresenterField<? super TopUpTransactionFragment>> fields = new ArrayList<>(1);
        fields.add(new TopUpPresenterField());
        return fields;
    }

    public class TopUpPresenterField extends PresenterField<TopUpTransactionFragment> {
        public TopUpPresenterField() {
            // MessagePresenter is both the class Moxy is told about and the type bind casts to;
            // changing one without the other breaks the assignment.
            super("presenter", null, MessagePresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(TopUpTransactionFragment target) {
            return target.providePresenter();
        }

        @Override
        public void bind(TopUpTransactionFragment target, MvpPresenter presenter) {
            target.presenter = (MessagePresenter) presenter;
        }

    }
}
