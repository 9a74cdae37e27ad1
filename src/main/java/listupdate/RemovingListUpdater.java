package listupdate;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;

import java.util.List;


/**
 * The event is appended into the end of the queue
 */
public class RemovingListUpdater implements ListUpdater {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
        listeners.add(event);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
        // Drops the first entry equal to event; if it is absent, nothing changes.
        listeners.remove(event);
    }
}
