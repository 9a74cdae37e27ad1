package listupdate;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;


/**
 * The event replaces the first queued event of the same class and is appended to the end of the queue
 */
public class UniqueListUpdater implements ListUpdater {
    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
        Iterator<ViewCommand<View>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final ViewCommand<View> context = iterator.next();
            // Exact class match, so subclasses are not treated as the same event.
            if (context.getClass() == event.getClass()) {
                iterator.remove();
                // Only the first match is removed.
                break;
            }
        }
        // Appended even when nothing matched, so the list grows by at most one.
        listeners.add(event);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> listeners, ViewCommand<View> event) {
        // empty
    }
}
