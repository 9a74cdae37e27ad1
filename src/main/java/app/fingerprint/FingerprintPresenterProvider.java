package app.fingerprint;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies PasscodeFragment's presenter bindings; the list always holds exactly one binding.
 */
public class FingerprintPresenterProvider extends h_2<PasscodeFragment> {
    @Override
    public List<a_2<PasscodeFragment>> a() {
        List<a_2<PasscodeFragment>> bindings = new ArrayList<>(1);
        bindings.add(new FingerprintPresenterBinding());
        return bindings;
    }

    public class FingerprintPresenterBinding extends a_2<PasscodeFragment> {
        public FingerprintPresenterBinding() {
            super("presenter", b_2.LOCAL, null, FingerprintAuthPresenter.class);
        }

        @Override
        public void a(PasscodeFragment target, d_2 presenter) {
            // Must stay in step with the constructor: the class passed there must be the type cast
            // to here.
            target.presenter = (FingerprintAuthPresenter) presenter;
        }

        @Override
        public d_2<?> e(PasscodeFragment target) {
            return target.createPresenter();
        }
    }
}
