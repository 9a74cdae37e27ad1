package app.history;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;

public class TransactionComponentFactory extends ViewStateProvider {

    /**
     * Builds a new TransactionComponent on every call.
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A view state over MessageView, so it is returned as it is.
        return new TransactionComponent();
    }
}
