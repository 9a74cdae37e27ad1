package app.errors;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;

import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Same field layout as PresenterModule, but for SuccessRegFragment, which obtains its
 * SuccessPresenter through resolvePresenter.
 */
public class CodePresenterModule extends PresenterProvider<SuccessRegFragment> {

    @Override
    public List<PresenterField<SuccessRegFragment>> getPresenterFields() {
        List<PresenterField<SuccessRegFragment>> fields = new ArrayList<>(1);

        fields.add(new CodePresenterProperty());

        return fields;
    }

    public class CodePresenterProperty extends PresenterField<SuccessRegFragment> {
        public CodePresenterProperty() {
            // The presenter class here must agree with the cast in bind below.
            super("presenter", PresenterScope.LOCAL, null, SuccessPresenter.class);
        }

        @Override
        public void bind(SuccessRegFragment viewFragment, Presenter presenter) {
            viewFragment.presenter = (SuccessPresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(SuccessRegFragment viewFragment) {
            return viewFragment.resolvePresenter();
        }
    }
}
