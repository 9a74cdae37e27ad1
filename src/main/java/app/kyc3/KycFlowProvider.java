/*
 * Hands Moxy a fresh KycFlowNotifier as the view state for each getViewState call.
 */
package app.kyc3;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;


public class KycFlowProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KycFlowNotifier();
    }
}
