package app.pin;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class PinPresenterProvider extends h_2<VerifyOtpFragment> {
    @Override
    public List<a_2<VerifyOtpFragment>> a() {
        // Capacity 1 matches the single binding added below.
        List<a_2<VerifyOtpFragment>> fields = new ArrayList<>(1);
        fields.add(new PinPresenterBinding());
        return fields;
    }

    public class PinPresenterBinding extends a_2<VerifyOtpFragment> {
        public PinPresenterBinding() {
            super("presenter", b_2.LOCAL, null, TransactionPresenter.class);
        }

        @Override
        public void a(VerifyOtpFragment component, d_2 presenter) {
            // This cast must agree with TransactionPresenter passed to super, or
            // ClassCastException is thrown here.
            component.presenter = ((TransactionPresenter)presenter);
        }

        @Override
        public d_2<?> e(VerifyOtpFragment component) {
            return component.resolvePresenter();
        }
    }
}
