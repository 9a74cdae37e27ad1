package app.kyc;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the bindings for IbanStartFragment, always exactly one entry.
 */
public class FlowPresenterProvider extends p0.h_2<IbanStartFragment> {
    @Override
    public List<q0.a_2<IbanStartFragment>> a() {
        List<q0.a_2<IbanStartFragment>> fields = new ArrayList<>(1);
        fields.add(new FlowPresenterBinding());
        return fields;
    }

    public class FlowPresenterBinding extends q0.a_2<IbanStartFragment> {

        public FlowPresenterBinding() {
            super("presenter", q0.b_2.LOCAL, null, IbanStartPresenter.class);
        }

        @Override
        public void a(IbanStartFragment target, p0.d_2 presenter) {
            target.presenter = (IbanStartPresenter) presenter;
        }

        /**
         * The instance comes from createPresenterWithArgs(), unlike the other bindings, which use
         * their own resolver methods.
         */
        @Override
        public p0.d_2<?> e(IbanStartFragment target) {
            return target.createPresenterWithArgs();
        }
    }
}
