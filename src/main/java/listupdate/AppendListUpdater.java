package listupdate;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;

import java.util.List;


/**
 * The event is appended into the end of the queue
 */
public class AppendListUpdater implements ListUpdater {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
        // Duplicates are kept; every event is queued.
        listeners.add(event);
    }

    /**
     * Removal does nothing, so queued events stay.
     */
    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
    }
}
