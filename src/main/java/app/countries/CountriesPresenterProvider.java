package app.countries;

import java.util.ArrayList;
import java.util.List;

import mvp.Presenter;
import mvp.PresenterProvider;
import presenter.field.PresenterField;
import presenter.field.PresenterScope;

/**
 * Exposes ChooseCountryFragment's single presenter field; the list always holds exactly one
 * binding.
 */
public class CountriesPresenterProvider extends PresenterProvider<ChooseCountryFragment> {

    @Override
    public List<PresenterField<ChooseCountryFragment>> getPresenterFields() {
        List<PresenterField<ChooseCountryFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<ChooseCountryFragment> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bindPresenter.
            super("presenter", PresenterScope.LOCAL, null, ChooseCountryPresenter.class);
        }

        @Override
        public void bindPresenter(ChooseCountryFragment target, Presenter presenter) {
            // The presenterProvider field receives the presenter; any other Presenter type throws
            // ClassCastException.
            target.presenterProvider = (ChooseCountryPresenter) presenter;
        }

        @Override
        public Presenter<?> findPresenter(ChooseCountryFragment target) {
            return target.resolveCountryPresenter();
        }
    }
}
