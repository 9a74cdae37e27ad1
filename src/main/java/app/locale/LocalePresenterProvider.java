/*
 * Wires the presenter of AppActivity for the binder. The one PresenterBinding from
 * getPresenterFields has providePresenter obtain the presenter from the activity's
 * resolvePresenter. Its bind casts that presenter to StartupViewModel and stores it in the
 * activity's presenter field.
 */
package app.locale;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import com.weldano.ui.app.AppActivity;

import java.util.ArrayList;
import java.util.List;


public class LocalePresenterProvider extends PresenterBinder<AppActivity> {

    @Override
    public List<PresenterField<? super AppActivity>> getPresenterFields() {
        List<PresenterField<? super AppActivity>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<AppActivity> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bind.
            super("presenter", null, StartupViewModel.class);
        }

        @Override
        public void bind(AppActivity target, MvpPresenter presenter) {
            // A presenter of any class other than StartupViewModel or its subclasses throws
            // ClassCastException here.
            target.presenter = (StartupViewModel) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AppActivity target) {
            return target.resolvePresenter();
        }
    }
}
