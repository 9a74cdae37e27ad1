/*
 * Binds ContainerFragment's one presenter for Moxy. The binding obtains it from the fragment's
 * providePresenter, and bind casts it to ContainerPresenter and assigns it to the fragment's
 * presenter field.
 */
package app.kyc;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class KycPresenterProvider extends PresenterBinder<ContainerFragment> {
    @Override
    public List<PresenterField<? super ContainerFragment>> getPresenterFields() {
        // The capacity of 1 matches the single binding added.
        List<PresenterField<? super ContainerFragment>> fields = new ArrayList<>(1);
        fields.add(new KycPresenterBinding());
        return fields;
    }

    public class KycPresenterBinding extends PresenterField<ContainerFragment> {

        public KycPresenterBinding() {
            // Tag "presenter" and a null second argument; the ContainerPresenter class given here
            // must agree with the cast in bind.
            super("presenter", null, ContainerPresenter.class);
        }

        @Override
        public void bind(ContainerFragment target, MvpPresenter presenter) {
            target.presenter = (ContainerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContainerFragment target) {
            return target.providePresenter();
        }
    }
}
