/*
 * Lets Moxy fill a VerifyOtpFragment's presenter field: the fragment creates the
 * TransactionPresenter, and bind() stores the presenter that Moxy supplies.
 */
package app.pin;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;


public class PinPresenterProvider extends PresenterBinder<VerifyOtpFragment> {
    @Override
    public List<PresenterField<? super VerifyOtpFragment>> getPresenterFields() {
        // The list always holds exactly one binding, for the fragment's presenter field.
        List<PresenterField<? super VerifyOtpFragment>> fields = new ArrayList<>(1);
        fields.add(new PinPresenterBinding());
        return fields;
    }

    public class PinPresenterBinding extends PresenterField<VerifyOtpFragment> {
        public PinPresenterBinding() {
            super("presenter", null, TransactionPresenter.class);
        }

        @Override
        public void bind(VerifyOtpFragment component, MvpPresenter presenter) {
            // The cast throws ClassCastException if the supplied presenter is not a
            // TransactionPresenter.
            component.presenter = ((TransactionPresenter)presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(VerifyOtpFragment component) {
            return component.providePresenter();
        }
    }
}
