/*
 * Returns a new EmailEventDispatcher on every getViewState call, so no state object is shared
 * between callers.
 */
package app.email;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



public class EmailViewFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EmailEventDispatcher();
    }
}
