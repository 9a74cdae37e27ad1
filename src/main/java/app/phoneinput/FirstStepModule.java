package app.phoneinput;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Supplies the presenter fields for FirstStepRegistrationFragment. The list holds exactly one
 * entry, matching its capacity of 1.
 */
public class FirstStepModule extends PresenterProvider<FirstStepRegistrationFragment> {
    @Override
    public List<PresenterField<FirstStepRegistrationFragment>> getPresenterFields() {
        List<PresenterField<FirstStepRegistrationFragment>> fields = new ArrayList<>(1);

        fields.add(new FirstStepModule.FirstStepPresenterProperty());

        return fields;
    }

    public class FirstStepPresenterProperty extends PresenterField<FirstStepRegistrationFragment> {
        public FirstStepPresenterProperty() {
            // Declared as PhonePresenter, so the cast in bind must change along with this class
            // argument.
            super("firstStepPresenter", PresenterScope.LOCAL, null, PhonePresenter.class);
        }

        @Override
        public void bind(FirstStepRegistrationFragment registerPhinFragment, Presenter presenter) {
            registerPhinFragment.presenter = (PhonePresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(FirstStepRegistrationFragment registerPhinFragment) {
            return registerPhinFragment.getScopedPresenter();
        }
    }
}
