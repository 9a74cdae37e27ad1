/*
 * Tells Moxy how to give a ChangeEmailFragment its presenter: getPresenterFields returns one
 * EmailPresenterBinding, whose providePresenter asks the fragment to create the presenter and
 * whose bind casts it to ChangeEmailPresenter and stores it in the fragment's presenter field.
 */
package app.email;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class EmailPresenterProvider extends PresenterBinder<ChangeEmailFragment> {

    @Override
    public List<PresenterField<? super ChangeEmailFragment>> getPresenterFields() {
        // Capacity 1 matches the single binding added below; a new list is built on every call.
        List<PresenterField<? super ChangeEmailFragment>> fields = new ArrayList<>(1);
        fields.add(new EmailPresenterBinding());

        return fields;
    }

    public class EmailPresenterBinding extends PresenterField<ChangeEmailFragment> {

        public EmailPresenterBinding() {
            // "presenter" names the field that apply() assigns. ChangeEmailPresenter.class must match
            // the cast there, or the assignment throws ClassCastException.
            super("presenter", null, ChangeEmailPresenter.class);
        }

        @Override
        public void bind(ChangeEmailFragment target, MvpPresenter presenter) {
            target.presenter = (ChangeEmailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChangeEmailFragment target) {
            return target.providePresenter();
        }
    }
}
