package app.locale;

import com.weldano.ui.app.AppActivity;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;
import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Exposes AppActivity's single presenter field; the list always holds exactly one binding.
 */
public class LocalePresenterProvider extends PresenterProvider<AppActivity> {

    @Override
    public List<PresenterField<AppActivity>> getPresenterFields() {
        List<PresenterField<AppActivity>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<AppActivity> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bindPresenter.
            super("presenter", PresenterScope.LOCAL, null, StartupViewModel.class);
        }

        @Override
        public void bindPresenter(AppActivity target, Presenter presenter) {
            // A presenter that is not a StartupViewModel throws ClassCastException here.
            target.presenter = (StartupViewModel) presenter;
        }

        @Override
        public Presenter<?> findPresenter(AppActivity target) {
            return target.resolvePresenter();
        }
    }
}
