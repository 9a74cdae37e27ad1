package app.countries;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;


/**
 * Each getViewState call returns a new CountriesViewBroadcaster, never a shared one.
 */
public class CountriesComponent extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CountriesViewBroadcaster();
    }
}
