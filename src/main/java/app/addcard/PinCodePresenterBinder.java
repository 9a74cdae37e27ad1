/*
 * Tells the Moxy framework how to supply and attach the presenter of AddCardFragment.
 * getPresenterFields returns one binding. The framework calls that binding's providePresenter to
 * have the fragment build the presenter, then calls bind to store it in the fragment's presenter
 * field.
 */
package app.addcard;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class PinCodePresenterBinder extends PresenterBinder<AddCardFragment> {
    public PinCodePresenterBinder() {
    }

    @Override
    public List<PresenterField<? super AddCardFragment>> getPresenterFields() {
        List<PresenterField<? super AddCardFragment>> presenterFields = new ArrayList<>(1);
        presenterFields.add(new PinCodePresenterBinder.PresenterBinding());
        return presenterFields;
    }

    public class PresenterBinding extends PresenterField<AddCardFragment> {
        public PresenterBinding() {
            // Binds the field named "presenter" with LOCAL scope. bind casts the
            // presenter, so it must be an AddCardPresenter.
            super("presenter", null, AddCardPresenter.class);
        }

        @Override
        public void bind(AddCardFragment stateFragment, MvpPresenter presenter) {
            stateFragment.presenter = (AddCardPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddCardFragment stateFragment) {
            // The fragment decides how the presenter is built, and whatever it returns is what
            // bind later casts and stores.
            return stateFragment.providePresenter();
        }
    }
}
