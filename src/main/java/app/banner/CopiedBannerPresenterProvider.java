/*
 * Tells the presenter binder how to supply and attach the single presenter of
 * CopiedBannerActivity. getPresenterFields returns one PresenterBinding. Its providePresenter asks
 * the activity to resolve the presenter, and its bind writes the result into the activity's
 * presenter field.
 */
package app.banner;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;


public class CopiedBannerPresenterProvider extends PresenterBinder<CopiedBannerActivity> {

    @Override
    public List<PresenterField<? super CopiedBannerActivity>> getPresenterFields() {
        List<PresenterField<? super CopiedBannerActivity>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<CopiedBannerActivity> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bind.
            super("presenter", null, CopiedBannerPresenter.class);
        }

        @Override
        public void bind(CopiedBannerActivity target, MvpPresenter presenter) {
            target.presenter = (CopiedBannerPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CopiedBannerActivity target) {
            // Creating the presenter is left to the activity, and whatever it returns is what bind
            // later casts.
            return target.resolveBannerPresenter();
        }
    }
}
