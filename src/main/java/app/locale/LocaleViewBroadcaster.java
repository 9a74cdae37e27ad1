package app.locale;

import java.util.Set;

import listupdate.AppendListUpdater;
import dispatch.DispatchEvent;
import dispatch.EventDispatcher;

/**
 * Implements StartupView itself: every call becomes a command in eventCache and is forwarded to
 * each attached view.
 */
public class LocaleViewBroadcaster extends EventDispatcher<StartupView> implements StartupView {
    @Override
    public void onReady() {
        GetCurrentLocaleCommand event = new GetCurrentLocaleCommand();
        // Cached before forwarding; with a null or empty listener set the command is kept.
        eventCache.add(event);
        Set<StartupView> instances = listeners;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (StartupView view : instances) {
                view.onReady();
            }
            eventCache.remove(event);
        }
    }

    @Override
    public void setConnected(boolean connected) {
        ShowNetworkAvailableCommand event = new ShowNetworkAvailableCommand(connected);
        eventCache.add(event);
        Set<StartupView> instances = listeners;
        // Same cache-then-forward order as onReady; removal happens only after every view got the
        // flag.
        if (instances != null && !instances.isEmpty()) {
            for (StartupView view : instances) {
                view.setConnected(connected);
            }
            eventCache.remove(event);
        }
    }

    public class GetCurrentLocaleCommand extends DispatchEvent<StartupView> {
        GetCurrentLocaleCommand() {
            super("getCurrentLocale", AppendListUpdater.class);
        }

        @Override
        public void dispatchTo(StartupView currentViewState) {
            currentViewState.onReady();
        }
    }

    public class ShowNetworkAvailableCommand extends DispatchEvent<StartupView> {
        /**
         * Carries the connected value passed to setConnected.
         */
        public final boolean visible;

        ShowNetworkAvailableCommand(boolean visible) {
            super("showNetworkAvailable", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void dispatchTo(StartupView currentViewState) {
            currentViewState.setConnected(visible);
        }
    }

}
