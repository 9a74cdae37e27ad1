/*
 * Returns a newly built PinCodeViewCommands on every getViewState call, so no two callers share
 * one view state object.
 */
package app.addcard;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



public class PinCodeViewStateFactory extends ViewStateProvider {
    public PinCodeViewStateFactory() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PinCodeViewCommands();
    }
}
