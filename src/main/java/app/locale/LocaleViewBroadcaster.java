/*
 * Mirrors StartupView for its presenter. onReady and setConnected each build a command and record
 * it via viewCommands.beforeApply. If any view is attached, each method forwards the call to every
 * view and then calls afterApply. Each command carries what apply needs to repeat the call on a
 * view.
 */
package app.locale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Set;

import listupdate.AppendListUpdater;

/**
 * Implements StartupView itself: every call becomes a command in viewCommands and is forwarded to
 * each attached view.
 */
public class LocaleViewBroadcaster extends app.base.BaseViewState<StartupView> implements StartupView {
    @Override
    public void onReady() {
        // onReady has no arguments, so its command carries no state; its tag is
        // "getCurrentLocale".
        GetCurrentLocaleCommand event = new GetCurrentLocaleCommand();
        viewCommands.beforeApply(event);
        Set<StartupView> instances = views;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (StartupView view : instances) {
                view.onReady();
            }
            viewCommands.afterApply(event);
        }
    }

    @Override
    public void setConnected(boolean connected) {
        ShowNetworkAvailableCommand event = new ShowNetworkAvailableCommand(connected);
        viewCommands.beforeApply(event);
        Set<StartupView> instances = views;
        // This is the same guard as in onReady: without attached views, only beforeApply sees the
        // command.
        if (instances != null && !instances.isEmpty()) {
            for (StartupView view : instances) {
                view.setConnected(connected);
            }
            viewCommands.afterApply(event);
        }
    }

    public class GetCurrentLocaleCommand extends ViewCommand<StartupView> {
        GetCurrentLocaleCommand() {
            super("getCurrentLocale", AppendListUpdater.class);
        }

        @Override
        public void apply(StartupView currentViewState) {
            currentViewState.onReady();
        }
    }

    public class ShowNetworkAvailableCommand extends ViewCommand<StartupView> {
        /**
         * Despite its name, this field holds the connected flag passed to setConnected, and apply
         * passes it straight back.
         */
        public final boolean visible;

        ShowNetworkAvailableCommand(boolean visible) {
            super("showNetworkAvailable", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void apply(StartupView currentViewState) {
            currentViewState.setConnected(visible);
        }
    }

}
