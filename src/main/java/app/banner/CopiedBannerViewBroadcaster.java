package app.banner;

import java.util.Set;

import listupdate.AppendListUpdater;
import dispatch.DispatchEvent;
import dispatch.EventDispatcher;

/**
 * Acts as CopiedBannerView: setVisible is stored as a command in eventCache, then forwarded to
 * attached views.
 */
public class CopiedBannerViewBroadcaster extends EventDispatcher<CopiedBannerView> implements CopiedBannerView {
    @Override
    public void setVisible(boolean visible) {
        ShowCopiedBannerCommand event = new ShowCopiedBannerCommand(visible);
        // Added before forwarding; with a null or empty listener set the command stays cached.
        eventCache.add(event);
        Set<CopiedBannerView> instances = listeners;
        // The event is only dropped from the cache once attached views have received it
        if (instances != null && !instances.isEmpty()) {
            for (CopiedBannerView view : instances) {
                view.setVisible(visible);
            }
            eventCache.remove(event);
        }
    }

    public class ShowCopiedBannerCommand extends DispatchEvent<CopiedBannerView> {
        public final boolean visible;

        ShowCopiedBannerCommand(boolean visible) {
            super("showCopiedBanner", AppendListUpdater.class);
            this.visible = visible;
        }

        @Override
        public void dispatchTo(CopiedBannerView currentViewState) {
            currentViewState.setVisible(visible);
        }
    }

}
