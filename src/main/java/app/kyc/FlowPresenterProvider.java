/*
 * Binds IbanStartFragment's single presenter for Moxy. The binding gets an instance from the
 * fragment's providePresenter, and bind casts it to IbanStartPresenter and stores it in the
 * fragment's presenter field.
 */
package app.kyc;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class FlowPresenterProvider extends PresenterBinder<IbanStartFragment> {
    @Override
    public List<PresenterField<? super IbanStartFragment>> getPresenterFields() {
        List<PresenterField<? super IbanStartFragment>> fields = new ArrayList<>(1);
        fields.add(new FlowPresenterBinding());
        return fields;
    }

    public class FlowPresenterBinding extends PresenterField<IbanStartFragment> {

        public FlowPresenterBinding() {
            // Tag "presenter" with a null second argument; the class given here must agree with
            // the cast in bind.
            super("presenter", null, IbanStartPresenter.class);
        }

        @Override
        public void bind(IbanStartFragment target, MvpPresenter presenter) {
            target.presenter = (IbanStartPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IbanStartFragment target) {
            return target.providePresenter();
        }
    }
}
