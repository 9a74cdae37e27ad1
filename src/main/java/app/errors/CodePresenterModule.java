/*
 * Tells Moxy how to fill a SuccessRegFragment's presenter. getPresenterFields returns a one-entry
 * list holding CodePresenterProperty. Its providePresenter asks the fragment to create the
 * presenter, and its bind stores the instance Moxy supplies in the fragment's presenter field.
 */
package app.errors;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class CodePresenterModule extends PresenterBinder<SuccessRegFragment> {

    @Override
    public List<PresenterField<? super SuccessRegFragment>> getPresenterFields() {
        List<PresenterField<? super SuccessRegFragment>> fields = new ArrayList<>(1);

        fields.add(new CodePresenterProperty());

        return fields;
    }

    public class CodePresenterProperty extends PresenterField<SuccessRegFragment> {
        public CodePresenterProperty() {
            super("presenter", null, SuccessPresenter.class);
        }

        @Override
        public void bind(SuccessRegFragment viewFragment, MvpPresenter presenter) {
            // The cast throws ClassCastException if the supplied instance is not a
            // SuccessPresenter.
            viewFragment.presenter = (SuccessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SuccessRegFragment viewFragment) {
            return viewFragment.providePresenter();
        }
    }
}
