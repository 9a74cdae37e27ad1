package app.kyc;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;

public class KycComponentFactory extends ViewStateProvider {

    /**
     * Returns a new moxy.DefaultViewState on each call instead of a class from this package.
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new moxy.DefaultViewState();
    }

}
