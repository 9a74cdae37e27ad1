package limits;

import java.util.ArrayList;
import java.util.List;

import app.kyc3.KycPresenter;
import p0.d_2;
import p0.h_2;
import presenter.field.a_2;
import presenter.field.b_2;

public class LimitsPresenterProvider extends h_2<LimitsFragment> {
    @Override
    public List<a_2<LimitsFragment>> a() {
        // Capacity matches the two fields added below.
        final List<a_2<LimitsFragment>> fields = new ArrayList<>(2);
        fields.add(new TransactionLimitsPresenterField());
        fields.add(new KycVerifyPresenterField());
        return fields;
    }

    /**
     * The class passed to super must stay the type that a() casts to, or the assignment throws
     * ClassCastException.
     */
    public class TransactionLimitsPresenterField extends a_2<LimitsFragment> {
        public TransactionLimitsPresenterField() {
            super("presenter", b_2.LOCAL, null, TransactionLimitsPresenter.class);
        }

        @Override
        public d_2<?> e(LimitsFragment target) {
            return target.resolveViewModel();
        }

        @Override
        public void a(LimitsFragment target, d_2 presenter) {
            target.viewModel = (TransactionLimitsPresenter) presenter;
        }

    }

    /**
     * Same contract for the KycPresenter, which is obtained from resolveInteractor and stored in
     * interactor.
     */
    public class KycVerifyPresenterField extends a_2<LimitsFragment>{
        public KycVerifyPresenterField() {
            super("kycVerifyPresenter", b_2.LOCAL, null, KycPresenter.class);
        }

        @Override
        public d_2<?> e(LimitsFragment target) {
            return target.resolveInteractor();
        }

        @Override
        public void a(LimitsFragment target, d_2 presenter) {
            target.interactor = (KycPresenter) presenter;
        }

    }

}
