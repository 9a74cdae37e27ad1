package app.errors;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



/**
 * Every getViewState call returns a new ErrorMessageViewBroadcaster instance.
 */
public class ErrorMessageModule extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ErrorMessageViewBroadcaster();
    }
}
