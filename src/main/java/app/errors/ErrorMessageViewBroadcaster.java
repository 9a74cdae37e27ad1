package app.errors;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Iterator;

import listupdate.UniqueListUpdater;


/**
 * Records each command and forwards it to the attached views.
 */
public class ErrorMessageViewBroadcaster extends MvpViewState<SuccessContract> implements SuccessContract {
    @Override
    public void showErrorMessage() {
        ViewCommand event = new ShowErrorMessageCommand();
        // Recorded before dispatch even when no view is attached. afterApply runs only if at least
        // one view was called.
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                SuccessContract view = (SuccessContract) iterator.next();
                view.showErrorMessage();
            }

            viewCommands.afterApply(event);
        }

    }

    public class ShowErrorMessageCommand extends ViewCommand<SuccessContract> {
        ShowErrorMessageCommand() {
            // Uses UniqueListUpdater, unlike the phone input commands, which use the append or
            // removing updaters.
            super("showErrorMessage", UniqueListUpdater.class);
        }

        @Override
        public void apply(SuccessContract view) {
            view.showErrorMessage();
        }
    }
}
