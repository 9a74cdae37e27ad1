package app.banner;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;
import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Exposes CopiedBannerActivity's single presenter field; the list always holds exactly one
 * binding.
 */
public class CopiedBannerPresenterProvider extends PresenterProvider<CopiedBannerActivity> {

    @Override
    public List<PresenterField<CopiedBannerActivity>> getPresenterFields() {
        List<PresenterField<CopiedBannerActivity>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<CopiedBannerActivity> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bindPresenter.
            super("presenter", PresenterScope.LOCAL, null, CopiedBannerPresenter.class);
        }

        @Override
        public void bindPresenter(CopiedBannerActivity target, Presenter presenter) {
            // A presenter of any other type throws ClassCastException here.
            target.presenter = (CopiedBannerPresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(CopiedBannerActivity target) {
            return target.resolveBannerPresenter();
        }
    }
}
