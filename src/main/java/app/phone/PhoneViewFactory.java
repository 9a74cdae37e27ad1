/*
 * Returns a new PhoneEventDispatcher on every getViewState call, so no state object is shared
 * between callers.
 */
package app.phone;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



public class PhoneViewFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PhoneEventDispatcher();
    }
}
