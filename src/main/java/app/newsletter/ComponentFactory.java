package app.newsletter;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;

public class ComponentFactory extends ViewStateProvider {

    /**
     * Builds a new ComponentImpl on every call, so no two callers share one.
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A view state over MessageView, so it is returned as it is.
        return new ComponentImpl();
    }
}
