package app.errors;

import java.util.Iterator;

import listupdate.UniqueListUpdater;

import dispatch.DispatchEvent;
import dispatch.EventDispatcher;

/**
 * Records each command and forwards it to the attached views.
 */
public class ErrorMessageViewBroadcaster extends EventDispatcher<SuccessContract> implements SuccessContract {
    @Override
    public void showErrorMessage() {
        DispatchEvent event = new ShowErrorMessageCommand();
        // Recorded before dispatch even when no view is attached. afterApply runs only if at least
        // one view was called.
        this.eventLog.beforeApply(event);
        if (this.observers != null && !this.observers.isEmpty()) {
            Iterator iterator = this.observers.iterator();

            while (iterator.hasNext()) {
                SuccessContract view = (SuccessContract) iterator.next();
                view.showErrorMessage();
            }

            this.eventLog.afterApply(event);
        }

    }

    public class ShowErrorMessageCommand extends DispatchEvent<SuccessContract> {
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
