/*
 * Wraps showLoading and showMessage as ViewCommands. Each call is handed to viewCommands, sent to
 * every attached view, then passed to afterApply. The stored command's apply repeats the same
 * call, with the saved arguments, for a view that attaches later.
 */
package app.errors;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Iterator;

import listupdate.AppendListUpdater;
import listupdate.UniqueListUpdater;


/**
 * Records each command and forwards it to the attached views.
 */
public class ErrorMessageViewBroadcaster extends MvpViewState<SuccessContract> implements SuccessContract {
    @Override
    public void showLoading() {
        ViewCommand event = new ShowErrorMessageCommand();
        // The command is recorded before the check for views, so a call made while no view is
        // attached is kept and reaches a view only through apply.
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                SuccessContract view = (SuccessContract) iterator.next();
                view.showLoading();
            }

            viewCommands.afterApply(event);
        }

    }

    public class ShowErrorMessageCommand extends ViewCommand<SuccessContract> {
        ShowErrorMessageCommand() {
            // This command uses UniqueListUpdater, while ShowMessageCommand uses
            // AppendListUpdater.
            super("showLoading", UniqueListUpdater.class);
        }

        @Override
        public void apply(SuccessContract view) {
            view.showLoading();
        }
    }

    @Override
    public void showMessage(String title, String message) {
        ShowMessageCommand event = new ShowMessageCommand(title, message);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            // This for loop delivers the call the same way as the Iterator loop in showLoading.
            for (SuccessContract view : views) {
                view.showMessage(title, message);
            }

            viewCommands.afterApply(event);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SuccessContract> {
        public final String title;
        public final String message;

        ShowMessageCommand(String title, String message) {
            super("showMessage", AppendListUpdater.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(SuccessContract view) {
            view.showMessage(title, message);
        }
    }
}
