package listupdate;

import java.util.Iterator;
import java.util.List;

import p0.g;
import r0.b_2;

/**
 * The event replaces the first queued event of the same class and is appended to the end of the queue
 */
public class UniqueListUpdater implements ListUpdater {
    @Override
    public <View extends g> void add(List<b_2<View>> listeners, b_2<View> event) {
        Iterator<b_2<View>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final b_2<View> context = iterator.next();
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
    public <View extends g> void remove(List<b_2<View>> listeners, b_2<View> event) {
        // empty
    }
}
