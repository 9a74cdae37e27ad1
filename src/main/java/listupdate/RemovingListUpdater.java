package listupdate;

import java.util.List;

import p0.g;
import r0.b_2;

/**
 * The event is appended into the end of the queue
 */
public class RemovingListUpdater implements ListUpdater {
    @Override
    public <View extends g> void add(List<b_2<View>> listeners, b_2<View> event) {
        listeners.add(event);
    }

    @Override
    public <View extends g> void remove(List<b_2<View>> listeners, b_2<View> event) {
        // Drops the first entry equal to event; if it is absent, nothing changes.
        listeners.remove(event);
    }
}
