package app.banner;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import java.util.Set;

import listupdate.AppendListUpdater;

/**
 * Acts as CopiedBannerView: setVisible is stored as a command in viewCommands, then forwarded to
 * attached views.
 */
public class CopiedBannerViewBroadcaster extends MvpViewState<CopiedBannerView> implements CopiedBannerView {
    @Override
    public void setVisible(boolean visible) {
        ShowCopiedBannerCommand event = new ShowCopiedBannerCommand(visible);
        // Added before forwarding; with a null or empty listener set the command stays cached.
        viewCommands.beforeApply(event);
        Set<CopiedBannerView> instances = views;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (CopiedBannerView view : instances) {
                view.setVisible(visible);
            }
            viewCommands.afterApply(event);
        }
    }

    public class ShowCopiedBannerCommand extends ViewCommand<CopiedBannerView> {
        public final boolean visible;

        ShowCopiedBannerCommand(boolean visible) {
            super("showCopiedBanner", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void apply(CopiedBannerView currentViewState) {
            currentViewState.setVisible(visible);
        }
    }

}
