package listupdate;

import java.util.List;

import p0.g;
import r0.b_2;

/**
 * Strategy that decides how one event is added to or removed from a list.
 */
public interface ListUpdater {
    <View extends g> void add(List<b_2<View>> listeners, b_2<View> event);
    <View extends g> void remove(List<b_2<View>> listeners, b_2<View> event);
}
