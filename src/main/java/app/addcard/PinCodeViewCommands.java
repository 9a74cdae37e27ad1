/*
 * Implements AddCardView as a Moxy view state that both forwards and records calls. Each of the
 * three setters wraps its boolean in a command and passes it to the viewCommands queue through
 * beforeApply. It then calls the same method on every attached view and reports afterApply. The
 * views set and the viewCommands queue come from the MessageViewState base class. Every command
 * keeps its value in a final field so that its apply method can repeat the call on any given view.
 */
package app.addcard;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Set;

import listupdate.AppendListUpdater;


/*
 * Records each view command and applies it to the currently attached views.
 */
public class PinCodeViewCommands extends app.base.MessageViewState<AddCardView> implements AddCardView {

    @Override
    public void setLoading(boolean progressVisible) {
        ShowProgressCommand viewCommand = new ShowProgressCommand(progressVisible);
        // beforeApply runs even when no view is attached, so a change made while detached still
        // reaches the queue.
        viewCommands.beforeApply(viewCommand);
        // Read once into a local so the null check and the loop see the same set.
        Set<AddCardView> viewSet = views;
        if(viewSet != null && !viewSet.isEmpty()) {         // only when views are attached
            for(AddCardView item : viewSet) {
                item.setLoading(progressVisible); // apply to each attached view
            }
            // Skipped when the set is null or empty, so afterApply only follows a call that
            // actually reached a view.
            viewCommands.afterApply(viewCommand);
        }

    }
    @Override
    public void showPinField(boolean pinInputVisible) {
        ShowPinInputCommand viewCommand = new ShowPinInputCommand(pinInputVisible);
        viewCommands.beforeApply(viewCommand);
        Set<AddCardView> viewSet = views;
        if(viewSet != null && !viewSet.isEmpty()) {         // only when views are attached
            for(AddCardView item : viewSet) {
                item.showPinField(pinInputVisible); // apply to each attached view
            }
            viewCommands.afterApply(viewCommand);
        }

    }
    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        EnableConfirmCommand viewCommand = new EnableConfirmCommand(submitEnabled);
        viewCommands.beforeApply(viewCommand);
        Set<AddCardView> viewSet = views;
        if(viewSet != null && !viewSet.isEmpty()) {         // only when views are attached
            for(AddCardView item : viewSet) {
                item.setSubmitEnabled(submitEnabled); // apply to each attached view
            }
            viewCommands.afterApply(viewCommand);
        }

    }
    public class ShowProgressCommand extends ViewCommand<AddCardView> {
        public final boolean progressVisible;
        ShowProgressCommand(boolean progressVisible) {
            // Each command type passes its own tag plus the AppendListUpdater class to
            // ViewCommand, where the queue can read them when storing the command.
            super("showProgress", AppendListUpdater.class);
            this.progressVisible = progressVisible;
        }
        @Override
        public void apply(AddCardView viewToApply) {
            viewToApply.setLoading(progressVisible);
        }
    }
    public class ShowPinInputCommand extends ViewCommand<AddCardView> {
        public final boolean pinInputVisible;
        ShowPinInputCommand(boolean pinInputVisible) {
            super("showPinInput", AppendListUpdater.class);
            this.pinInputVisible = pinInputVisible;
        }
        @Override
        public void apply(AddCardView viewToApply) {
            viewToApply.showPinField(pinInputVisible);
        }
    }
    public class EnableConfirmCommand extends ViewCommand<AddCardView> {
        public final boolean enabled;
        EnableConfirmCommand(boolean enabled) {
            super("enableConfirm", AppendListUpdater.class);
            this.enabled = enabled;
        }
        @Override
        public void apply(AddCardView viewToApply) {
            viewToApply.setSubmitEnabled(enabled);
        }
    }

}
