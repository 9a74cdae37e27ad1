package app.countries;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;


/**
 * Exposes ChooseCountryFragment's single presenter field; the list always holds exactly one
 * binding.
 */
public class CountriesPresenterProvider extends PresenterBinder<ChooseCountryFragment> {

    @Override
    public List<PresenterField<? super ChooseCountryFragment>> getPresenterFields() {
        List<PresenterField<? super ChooseCountryFragment>> fields = new ArrayList<>(1);
        fields.add(new PresenterBinding());
        return fields;
    }

    public class PresenterBinding extends PresenterField<ChooseCountryFragment> {

        public PresenterBinding() {
            // Tag is null; the class passed here must agree with the cast in bind.
            super("presenter", null, ChooseCountryPresenter.class);
        }

        @Override
        public void bind(ChooseCountryFragment target, MvpPresenter presenter) {
            // The presenterProvider field receives the presenter; any other MvpPresenter type throws
            // ClassCastException.
            target.presenter = (ChooseCountryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChooseCountryFragment target) {
            return target.buildPresenter();
        }
    }
}
