package app.banner;

import mvp.Component;
import mvp.ScreenFactory;
import dispatch.EventDispatcher;

/**
 * Each createDispatcher call returns a new CopiedBannerViewBroadcaster, never a shared one.
 */
public class CopiedBannerComponent extends ScreenFactory {

    @Override
    public EventDispatcher<? extends Component> createDispatcher() {
        return new CopiedBannerViewBroadcaster();
    }
}
