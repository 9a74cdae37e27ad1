/*
 * Tells the Moxy library how to fill PasscodeFragment's presenter field. Its single binding
 * obtains the instance from the fragment, and bind() assigns it to target.presenter as a
 * FingerprintAuthPresenter.
 */
package app.fingerprint;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class FingerprintPresenterProvider extends PresenterBinder<PasscodeFragment> {
    @Override
    public List<PresenterField<? super PasscodeFragment>> getPresenterFields() {
        List<PresenterField<? super PasscodeFragment>> bindings = new ArrayList<>(1);
        bindings.add(new FingerprintPresenterBinding());
        return bindings;
    }

    public class FingerprintPresenterBinding extends PresenterField<PasscodeFragment> {
        public FingerprintPresenterBinding() {
            super("presenter", null, FingerprintAuthPresenter.class);
        }

        @Override
        public void bind(PasscodeFragment target, MvpPresenter presenter) {
            target.presenter = (FingerprintAuthPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PasscodeFragment target) {
            // The instance comes from the fragment's createPresenter(), not from a
            // providePresenter() method as in the other binders here.
            return target.createPresenter();
        }
    }
}
