/*
 * Acts as a Moxy view state for LimitsView. Each view method wraps its arguments in a ViewCommand,
 * passes the command through viewCommands and forwards the call to every attached view. The
 * command's apply() repeats the same call, which is how Moxy replays kept commands to views that
 * attach later. The strategy class given to each command's constructor decides what is kept. All
 * three view methods follow the same four steps in the same order.
 */
package limits;

import app.limits.LimitsView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

import java.util.List;

import com.xwray.groupie.Group;

public class ChangePhonePresenter  extends app.base.MessageViewState<LimitsView> implements LimitsView {
    @Override
    public void showItems(List<? extends Group> limits) {
        ChangePhonePresenter.ShowLimitsWithErrorEvent event = new ChangePhonePresenter.ShowLimitsWithErrorEvent(limits);
        // viewCommands.beforeApply runs before the no-view check, so it sees the event even when no view is attached.
        // viewCommands.afterApply below runs only after at least one view got the call.
        viewCommands.beforeApply(event);
        // With no attached view, the call only reaches viewCommands.beforeApply, and a view sees
        // it later only if the strategy kept the command for replay.
        if (views == null || views.isEmpty())
            return;
        for (LimitsView view : views) {
            view.showItems(limits);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading(boolean show, boolean firstLoad) {
        ChangePhonePresenter.ShowProgressEvent event = new ChangePhonePresenter.ShowProgressEvent(show, firstLoad);
        viewCommands.beforeApply(event);
        if (views == null || views.isEmpty())
            return;
        for (LimitsView view : views) {
            view.showLoading(show, firstLoad);
        }
        viewCommands.afterApply(event);
    }

    @Override
    public void showLimits(List<? extends Group> limits) {
        ChangePhonePresenter.ShowLimitsEvent event = new ChangePhonePresenter.ShowLimitsEvent(limits);
        viewCommands.beforeApply(event);
        if (views == null || views.isEmpty())
            return;
        for (LimitsView view : views) {
            view.showLimits(limits);
        }
        viewCommands.afterApply(event);
    }

    /**
     * Inner, non-static command classes, so each instance holds a reference to the enclosing view
     * state; the public final fields keep the arguments so they can be replayed.
     */
    public class ShowLimitsWithErrorEvent extends ViewCommand<LimitsView> {
        public final List<? extends Group> limits;

        ShowLimitsWithErrorEvent(List<? extends Group> limits) {
            // All three events here use AppendListUpdater, and each tag keeps the former name of the view method
            // that apply() replays.
            super("showLimitsWithError", AppendListUpdater.class);
            this.limits = limits;
        }

        @Override
        public void apply(LimitsView view) {
            view.showItems(limits);
        }
    }
    public class ShowProgressEvent extends ViewCommand<LimitsView> {
        public final boolean show;
        public final boolean firstLoad;

        ShowProgressEvent(boolean show, boolean firstLoad) {
            super("showProgress", AppendListUpdater.class);
            this.show = show;
            this.firstLoad = firstLoad;
        }

        /**
         * Carries both flags, so a replayed call restores the loading state exactly as it was
         * sent.
         */
        @Override
        public void apply(LimitsView view) {
            view.showLoading(show, firstLoad);
        }
    }
    public class ShowLimitsEvent extends ViewCommand<LimitsView> {
        public final List<? extends Group> limits;

        ShowLimitsEvent(List<? extends Group> limits) {
            super("showLimits", AppendListUpdater.class);
            this.limits = limits;
        }

        @Override
        public void apply(LimitsView view) {
            // Replays the same list instance it was given; the constructor stores the reference
            // without copying it.
            view.showLimits(limits);
        }
    }
}
