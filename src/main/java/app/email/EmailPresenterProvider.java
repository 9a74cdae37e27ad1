package app.email;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies the presenter fields of ChangeEmailFragment. The list is sized for its single binding.
 */
public class EmailPresenterProvider extends h_2<ChangeEmailFragment> {

    @Override
    public List<a_2<ChangeEmailFragment>> a() {
        List<a_2<ChangeEmailFragment>> fields = new ArrayList<>(1);
        fields.add(new EmailPresenterBinding());

        return fields;
    }

    public class EmailPresenterBinding extends a_2<ChangeEmailFragment> {

        public EmailPresenterBinding() {
            // "presenter" names the field that a() assigns. ChangeEmailPresenter.class must match
            // the cast there, or the assignment throws ClassCastException.
            super("presenter", b_2.LOCAL, null, ChangeEmailPresenter.class);
        }

        @Override
        public void a(ChangeEmailFragment target, d_2 presenter) {
            target.presenter = (ChangeEmailPresenter) presenter;
        }

        @Override
        public d_2<?> e(ChangeEmailFragment target) {
            return target.resolvePresenter();
        }
    }
}
