package app.addcard;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Registers exactly one presenter field for AddCardFragment.
 */
public class PinCodePresenterBinder extends PresenterProvider<AddCardFragment> {
    public PinCodePresenterBinder() {
    }

    @Override
    public List<PresenterField<AddCardFragment>> getPresenterFields() {
        List<PresenterField<AddCardFragment>> presenterFields = new ArrayList<>(1);
        presenterFields.add(new PinCodePresenterBinder.PresenterBinding());
        return presenterFields;
    }

    public class PresenterBinding extends presenter.field.PresenterField<AddCardFragment> {
        public PresenterBinding() {
            // Binds the field named "presenter" with LOCAL scope. bindPresenter casts the
            // presenter, so it must be an AddCardPresenter.
            super("presenter", PresenterScope.LOCAL, null, AddCardPresenter.class);
        }

        @Override
        public void bindPresenter(AddCardFragment stateFragment, Presenter presenter) {
            stateFragment.presenter = (AddCardPresenter)presenter;
        }

        @Override
        public Presenter<?> providePresenter(AddCardFragment stateFragment) {
            // The instance comes from the fragment's own resolvePresenter.
            return stateFragment.resolvePresenter();
        }
    }
}
