package app.banner;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;


/**
 * Each getViewState call returns a new CopiedBannerViewBroadcaster, never a shared one.
 */
public class CopiedBannerComponent extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CopiedBannerViewBroadcaster();
    }
}
