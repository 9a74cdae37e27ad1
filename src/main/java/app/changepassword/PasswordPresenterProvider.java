package app.changepassword;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class PasswordPresenterProvider extends h_2<PasswordChangeFragment> {
    @Override
    public List<a_2<PasswordChangeFragment>> a() {
        // Capacity 1 matches the single binding added below.
        List<a_2<PasswordChangeFragment>> fields = new ArrayList<>(1);
        fields.add(new PasswordPresenterBinding());
        return fields;
    }

    public class PasswordPresenterBinding extends a_2<PasswordChangeFragment> {
        public PasswordPresenterBinding() {
            super("presenter", b_2.LOCAL, null, ChangePasswordPresenter.class);
        }

        @Override
        public void a(PasswordChangeFragment component, d_2 presenter) {
            // This cast must agree with the class passed to super; a different presenter type
            // throws ClassCastException here.
            component.presenter = ((ChangePasswordPresenter)presenter);
        }

        @Override
        public d_2<?> e(PasswordChangeFragment component) {
            return component.resolvePresenter();
        }
    }
}
