/*
 * Contract for queue rules: beforeApply and afterApply each receive the shared list of queued
 * events plus the current event and may edit that list.
 */
package listupdate;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.StateStrategy;

import java.util.List;


public interface ListUpdater extends StateStrategy {
    <View extends MvpView> void beforeApply(List<ViewCommand<View>> listeners, ViewCommand<View> event);
    <View extends MvpView> void afterApply(List<ViewCommand<View>> listeners, ViewCommand<View> event);
}
