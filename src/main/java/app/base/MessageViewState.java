package app.base;

import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

/**
 * BaseViewState with MessageView's showMessage, cached and forwarded the same way.
 */
public abstract class MessageViewState<View extends MessageView> extends BaseViewState<View> implements MessageView {
    @Override
    public void showMessage(String title, String message) {
        ShowMessageCommand event = new ShowMessageCommand(title, message);
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (View view : views) {
                view.showMessage(title, message);
            }
            viewCommands.afterApply(event);
        }
    }

    public class ShowMessageCommand extends ViewCommand<View> {
        public final String title;
        public final String message;

        ShowMessageCommand(String title, String message) {
            super("showMessage", AppendListUpdater.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(View view) {
            view.showMessage(title, message);
        }
    }
}
