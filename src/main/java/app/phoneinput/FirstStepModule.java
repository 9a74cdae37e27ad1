/*
 * Supplies Moxy with the presenter wiring for FirstStepRegistrationFragment. getPresenterFields
 * returns one FirstStepPresenterProperty. Its providePresenter lets the fragment build the
 * PhonePresenter, and its bind writes the instance Moxy passes back into the fragment's presenter
 * field.
 */
package app.phoneinput;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class FirstStepModule extends PresenterBinder<FirstStepRegistrationFragment> {
    @Override
    public List<PresenterField<? super FirstStepRegistrationFragment>> getPresenterFields() {
        List<PresenterField<? super FirstStepRegistrationFragment>> fields = new ArrayList<>(1);

        fields.add(new FirstStepModule.FirstStepPresenterProperty());

        return fields;
    }

    public class FirstStepPresenterProperty extends PresenterField<FirstStepRegistrationFragment> {
        public FirstStepPresenterProperty() {
            // Unlike the app.errors binders, which pass the tag presenter, this field passes
            // firstStepPresenter as its first constructor argument.
            super("firstStepPresenter", null, PhonePresenter.class);
        }

        @Override
        public void bind(FirstStepRegistrationFragment registerPhinFragment, MvpPresenter presenter) {
            registerPhinFragment.presenter = (PhonePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FirstStepRegistrationFragment registerPhinFragment) {
            return registerPhinFragment.providePresenter();
        }
    }
}
