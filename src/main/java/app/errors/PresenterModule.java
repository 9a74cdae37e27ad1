/*
 * Binds a SuccessPresenter to SuccessFragment for Moxy. The single PresenterProperty in
 * getPresenterFields creates the presenter through the fragment's providePresenter, and its bind
 * writes the instance Moxy supplies into the fragment's presenter field.
 */
package app.errors;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;



import java.util.ArrayList;
import java.util.List;

public class PresenterModule extends PresenterBinder<SuccessFragment> {

    @Override
    public List<PresenterField<? super SuccessFragment>> getPresenterFields() {
        List<PresenterField<? super SuccessFragment>> fields = new ArrayList<>(1);

        fields.add(new PresenterProperty());

        return fields;
    }

    public class PresenterProperty extends PresenterField<SuccessFragment> {
        public PresenterProperty() {
            super("presenter", null, SuccessPresenter.class);
        }

        @Override
        public void bind(SuccessFragment viewFragment, MvpPresenter presenter) {
            // The cast throws ClassCastException if Moxy hands over anything other than a
            // SuccessPresenter.
            viewFragment.presenter = (SuccessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SuccessFragment viewFragment) {
            return viewFragment.providePresenter();
        }
    }
}
