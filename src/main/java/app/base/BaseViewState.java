package app.base;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.AppendListUpdater;

/**
 * The commands of BaseView that every hand-written view state shares: showLoading is cached and
 * forwarded to each attached view like the view states' own commands.
 */
public abstract class BaseViewState<View extends BaseView> extends MvpViewState<View> implements BaseView {
    @Override
    public void showLoading() {
        ShowLoadingCommand event = new ShowLoadingCommand();
        viewCommands.beforeApply(event);
        if (views != null && !views.isEmpty()) {
            for (View view : views) {
                view.showLoading();
            }
            viewCommands.afterApply(event);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<View> {
        ShowLoadingCommand() {
            super("showLoading", AppendListUpdater.class);
        }

        @Override
        public void apply(View view) {
            view.showLoading();
        }
    }
}
