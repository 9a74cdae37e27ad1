package listupdate;

import java.util.List;

import p0.g;
import r0.b_2;

/**
 * The event is appended into the end of the queue
 */
public class AppendListUpdater implements ListUpdater {
    @Override
    public <View extends g> void add(List<b_2<View>> listeners, b_2<View> event) {
        // Duplicates are kept; every event is queued.
        listeners.add(event);
    }

    /**
     * Removal does nothing, so queued events stay.
     */
    @Override
    public <View extends g> void remove(List<b_2<View>> listeners, b_2<View> event) {
    }
}
