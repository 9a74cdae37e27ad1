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
        // The view state is typed over Object, so it is returned through a raw cast.
        return (MvpViewState<? extends MvpView>) (MvpViewState) new TransactionComponent();
    }
}
