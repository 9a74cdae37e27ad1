/*
 * Stands in for ChooseCountryView between a presenter and its views. Each of its two view methods
 * wraps its arguments in a command and records it through viewCommands.beforeApply. When at least
 * one view is attached, it then calls the same method on every view before calling
 * viewCommands.afterApply. The nested commands keep the arguments so that apply can repeat the
 * call on a view.
 */
package app.countries;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import com.weldano.models.entity.Country;

import java.util.List;
import java.util.Set;

import listupdate.AppendListUpdater;

/**
 * Acts as ChooseCountryView: each call is stored as a command in viewCommands, then forwarded to
 * every attached view.
 */
public class CountriesViewBroadcaster extends app.base.BaseViewState<ChooseCountryView> implements ChooseCountryView {
    @Override
    public void showCountries(List<Country> listOfData) {
        ShowCountriesCommand event = new ShowCountriesCommand(listOfData);
        viewCommands.beforeApply(event);
        Set<ChooseCountryView> instances = views;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (ChooseCountryView view : instances) {
                view.showCountries(listOfData);
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setLoading(boolean showing) {
        ShowProgressCommand event = new ShowProgressCommand(showing);
        viewCommands.beforeApply(event);
        Set<ChooseCountryView> instances = views;
        // This is the same guard as in showCountries: when no view is attached, only beforeApply
        // runs for the command.
        if (instances != null && !instances.isEmpty()) {
            for (ChooseCountryView view : instances) {
                view.setLoading(showing);
            }
            viewCommands.afterApply(event);
        }
    }

    public class ShowCountriesCommand extends ViewCommand<ChooseCountryView> {
        /**
         * Holds the caller's list reference as given, not a copy, so later changes to that list
         * show up when the command is applied.
         */
        public final List<Country> countries;

        ShowCountriesCommand(List<Country> countries) {
            super("showCountries", AppendListUpdater.class);
            this.countries = countries;
        }

        @Override
        public void apply(ChooseCountryView currentViewState) {
            currentViewState.showCountries(countries);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ChooseCountryView> {
        public final boolean showing;

        ShowProgressCommand(boolean showing) {
            // Tagged "showProgress" although it repeats setLoading; both commands here pass
            // AppendListUpdater as their strategy class.
            super("showProgress", AppendListUpdater.class);
            this.showing = showing;
        }

        @Override
        public void apply(ChooseCountryView currentViewState) {
            currentViewState.setLoading(showing);
        }
    }

}
