/*
 * Declares the two Moxy presenter fields of LimitsFragment: a TransactionLimitsPresenter tagged
 * presenter and a KycPresenter tagged kycVerifyPresenter. For each, Moxy calls providePresenter,
 * which hands off to a factory method on the fragment. It then calls bind, which casts the
 * instance and stores it in the fragment's viewModel or interactor field.
 */
package limits;

import app.limits.LimitsFragment;
import app.limits.TransactionLimitsPresenter;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

import app.kyc3.KycPresenter;

public class LimitsPresenterProvider extends PresenterBinder<LimitsFragment> {
    @Override
    public List<PresenterField<? super LimitsFragment>> getPresenterFields() {
        // The capacity of 2 matches the two fields added; they are listed in a fixed order,
        // transaction limits first.
        final List<PresenterField<? super LimitsFragment>> fields = new ArrayList<>(2);
        fields.add(new TransactionLimitsPresenterField());
        fields.add(new KycVerifyPresenterField());
        return fields;
    }

    /**
     * The class passed to super must stay the type that apply() casts to, or the assignment throws
     * ClassCastException.
     */
    public class TransactionLimitsPresenterField extends PresenterField<LimitsFragment> {
        public TransactionLimitsPresenterField() {
            super("presenter", null, TransactionLimitsPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(LimitsFragment target) {
            return target.provideLimitsPresenter();
        }

        @Override
        public void bind(LimitsFragment target, MvpPresenter presenter) {
            target.viewModel = (TransactionLimitsPresenter) presenter;
        }

    }

    public class KycVerifyPresenterField extends PresenterField<LimitsFragment>{
        public KycVerifyPresenterField() {
            // The class given here must match the KycPresenter cast in bind, the same rule that
            // holds for the transaction field.
            super("kycVerifyPresenter", null, KycPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(LimitsFragment target) {
            return target.provideKycPresenter();
        }

        @Override
        public void bind(LimitsFragment target, MvpPresenter presenter) {
            target.interactor = (KycPresenter) presenter;
        }

    }

}
