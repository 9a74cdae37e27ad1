package app.countries;

import com.weldano.models.entity.Country;

import java.util.List;
import java.util.Set;

import listupdate.AppendListUpdater;
import dispatch.DispatchEvent;
import dispatch.EventDispatcher;

/**
 * Acts as ChooseCountryView: each call is stored as a command in eventCache, then forwarded to
 * every attached view.
 */
public class CountriesViewBroadcaster extends EventDispatcher<ChooseCountryView> implements ChooseCountryView {
    @Override
    public void showCountries(List<Country> listOfData) {
        // The command keeps the caller's list reference, so later changes to that list show up
        // when it is dispatched.
        ShowCountriesCommand event = new ShowCountriesCommand(listOfData);
        eventCache.add(event);
        Set<ChooseCountryView> instances = listeners;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (ChooseCountryView view : instances) {
                view.showCountries(listOfData);
            }
            eventCache.remove(event);
        }
    }

    @Override
    public void setLoading(boolean showing) {
        ShowProgressCommand event = new ShowProgressCommand(showing);
        eventCache.add(event);
        Set<ChooseCountryView> instances = listeners;
        // Same order as showCountries: cache, forward, then remove; with no views the loading flag
        // stays cached.
        if (instances != null && !instances.isEmpty()) {
            for (ChooseCountryView view : instances) {
                view.setLoading(showing);
            }
            eventCache.remove(event);
        }
    }

    public class ShowCountriesCommand extends DispatchEvent<ChooseCountryView> {
        public final List<Country> countries;

        ShowCountriesCommand(List<Country> countries) {
            super("showCountries", AppendListUpdater.class);
            this.countries = countries;
        }

        @Override
        public void dispatchTo(ChooseCountryView currentViewState) {
            currentViewState.showCountries(countries);
        }
    }

    public class ShowProgressCommand extends DispatchEvent<ChooseCountryView> {
        public final boolean showing;

        ShowProgressCommand(boolean showing) {
            super("showProgress", AppendListUpdater.class);
            this.showing = showing;
        }

        @Override
        public void dispatchTo(ChooseCountryView currentViewState) {
            currentViewState.setLoading(showing);
        }
    }

}
