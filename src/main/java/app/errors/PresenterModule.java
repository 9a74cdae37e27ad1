package app.errors;

import mvp.Presenter;
import mvp.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the one presenter field for SuccessFragment. The list capacity of 1 matches the single
 * entry added.
 */
public class PresenterModule extends PresenterProvider<SuccessFragment> {

    @Override
    public List<PresenterField<SuccessFragment>> getPresenterFields() {
        List<PresenterField<SuccessFragment>> fields = new ArrayList<>(1);

        fields.add(new PresenterProperty());

        return fields;
    }

    public class PresenterProperty extends PresenterField<SuccessFragment> {
        public PresenterProperty() {
            // Declared as SuccessPresenter, and bind casts to that type, so the two must change
            // together.
            super("presenter", PresenterScope.LOCAL, null, SuccessPresenter.class);
        }

        @Override
        public void bind(SuccessFragment viewFragment, Presenter presenter) {
            viewFragment.presenter = (SuccessPresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(SuccessFragment viewFragment) {
            return viewFragment.resolvePresenterFromKoin();
        }
    }
}
