/*
 * Tells Moxy how to give a VerifyCodeFragment its presenter: getPresenterFields returns one
 * PhonePresenterBinding, whose providePresenter gets the presenter from the fragment's
 * getScopedPresenter() and whose bind casts it to VerifyCodePresenter and stores it in the
 * fragment's presenter field.
 */
package app.phone;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class PhonePresenterProvider extends PresenterBinder<VerifyCodeFragment> {

    @Override
    public List<PresenterField<? super VerifyCodeFragment>> getPresenterFields() {
        // Capacity 1 matches the single binding; each call builds a fresh list.
        List<PresenterField<? super VerifyCodeFragment>> fields = new ArrayList<>(1);
        fields.add(new PhonePresenterBinding());

        return fields;
    }

    public class PhonePresenterBinding extends PresenterField<VerifyCodeFragment> {

        public PhonePresenterBinding() {
            // "presenter" names the field that apply() assigns. VerifyCodePresenter.class must match
            // the cast there, or the assignment throws ClassCastException.
            super("presenter", null, VerifyCodePresenter.class);
        }

        @Override
        public void bind(VerifyCodeFragment target, MvpPresenter presenter) {
            target.presenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(VerifyCodeFragment target) {
            return target.getScopedPresenter();
        }
    }
}
