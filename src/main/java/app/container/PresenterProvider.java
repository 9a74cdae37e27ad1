/*
 * Tells the Moxy library how to fill ContainerFragment's presenter field. The one binding in
 * getPresenterFields gets the instance from the fragment's providePresenter(), and bind() stores
 * it into target.presenter as a ContainerPresenter.
 */
package app.container;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;



public class PresenterProvider extends PresenterBinder<ContainerFragment> {

    @Override
    public List<PresenterField<? super ContainerFragment>> getPresenterFields() {
        List<PresenterField<? super ContainerFragment>> bindings = new ArrayList<>(1);
        bindings.add(new PresenterBinding());
        return bindings;
    }

    public class PresenterBinding extends PresenterField<ContainerFragment> {
        public PresenterBinding() {
            super("presenter", null, ContainerPresenter.class);
        }

        @Override
        public void bind(ContainerFragment target, MvpPresenter presenter) {
            // A presenter of any other class makes this cast throw ClassCastException.
            target.presenter = (ContainerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContainerFragment target) {
            return target.providePresenter();
        }
    }
}
