package app.phoneinput;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



/**
 * Every getViewState call builds a new PhoneInputViewBroadcaster, and none is shared.
 */
public class PhoneInputModule extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PhoneInputViewBroadcaster();
    }
}
