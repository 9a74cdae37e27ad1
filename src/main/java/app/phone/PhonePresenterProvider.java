package app.phone;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies the presenter fields of VerifyCodeFragment. The list is sized for its single binding.
 */
public class PhonePresenterProvider extends h_2<VerifyCodeFragment> {

    @Override
    public List<a_2<VerifyCodeFragment>> a() {
        List<a_2<VerifyCodeFragment>> fields = new ArrayList<>(1);
        fields.add(new PhonePresenterBinding());

        return fields;
    }

    public class PhonePresenterBinding extends a_2<VerifyCodeFragment> {

        public PhonePresenterBinding() {
            // "presenter" names the field that a() assigns. VerifyCodePresenter.class must match
            // the cast there, or the assignment throws ClassCastException.
            super("presenter", b_2.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public void a(VerifyCodeFragment target, d_2 presenter) {
            target.presenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public d_2<?> e(VerifyCodeFragment target) {
            // The instance comes from the fragment's getScopedPresenter(). This binding does not
            // build a presenter itself.
            return target.getScopedPresenter();
        }
    }
}
