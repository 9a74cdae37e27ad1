package app.container;

import java.util.ArrayList;
import java.util.List;

import p0.d_2;
import p0.h_2;

import presenter.field.a_2;
import presenter.field.b_2;

/**
 * Supplies ContainerFragment's presenter bindings; the list always holds exactly one binding.
 */
public class PresenterProvider extends h_2<ContainerFragment> {

    @Override
    public List<a_2<ContainerFragment>> a() {
        List<a_2<ContainerFragment>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }

    public class PresenterBinding extends a_2<ContainerFragment> {
        public PresenterBinding() {
            super("presenter", b_2.LOCAL, null, ContainerPresenter.class);
        }

        @Override
        public void a(ContainerFragment target, d_2 presenter) {
            // The cast expects a ContainerPresenter, the class registered in the binding's
            // constructor; anything else throws ClassCastException.
            target.presenter4 = (ContainerPresenter) presenter;
        }

        @Override
        public d_2<?> e(ContainerFragment target) {
            return target.getPresenterFromKoin();
        }
    }
}
