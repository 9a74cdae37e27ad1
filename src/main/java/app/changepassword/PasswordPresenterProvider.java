/*
 * Lets Moxy fill a PasswordChangeFragment's presenter field: the fragment itself creates the
 * ChangePasswordPresenter, and bind() stores the presenter that Moxy hands back.
 */
package app.changepassword;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;


public class PasswordPresenterProvider extends PresenterBinder<PasswordChangeFragment> {
    @Override
    public List<PresenterField<? super PasswordChangeFragment>> getPresenterFields() {
        // The list always holds exactly one binding, the one for the fragment's presenter field.
        List<PresenterField<? super PasswordChangeFragment>> fields = new ArrayList<>(1);
        fields.add(new PasswordPresenterBinding());
        return fields;
    }

    public class PasswordPresenterBinding extends PresenterField<PasswordChangeFragment> {
        public PasswordPresenterBinding() {
            super("presenter", null, ChangePasswordPresenter.class);
        }

        @Override
        public void bind(PasswordChangeFragment component, MvpPresenter presenter) {
            // The cast throws ClassCastException if the supplied presenter is not a
            // ChangePasswordPresenter.
            component.presenter = ((ChangePasswordPresenter)presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(PasswordChangeFragment component) {
            return component.providePresenter();
        }
    }
}
