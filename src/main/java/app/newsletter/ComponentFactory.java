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
        // The view state is typed over Object, so it is returned through a raw cast.
        return (MvpViewState<? extends MvpView>) (MvpViewState) new ComponentImpl();
    }
}
