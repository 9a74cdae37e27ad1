package app.kyc;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the bindings for ContainerFragment, always exactly one entry.
 */
public class KycPresenterProvider extends p0.h_2<ContainerFragment> {
    @Override
    public List<q0.a_2<ContainerFragment>> a() {
        List<q0.a_2<ContainerFragment>> fields = new ArrayList<>(1);
        fields.add(new KycPresenterBinding());
        return fields;
    }

    public class KycPresenterBinding extends q0.a_2<ContainerFragment> {

        public KycPresenterBinding() {
            // Uses the tag "presenter", but the instance is stored in the field presenter2, not in
            // a field named presenter.
            super("presenter", q0.b_2.LOCAL, null, ContainerPresenter.class);
        }

        @Override
        public void a(ContainerFragment target, p0.d_2 presenter) {
            target.presenter2 = (ContainerPresenter) presenter;
        }

        @Override
        public p0.d_2<?> e(ContainerFragment target) {
            return target.resolvePresenter();
        }
    }
}
