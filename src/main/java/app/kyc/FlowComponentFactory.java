/*
 * Supplies Moxy with a new KycFlowNotifier as the view state for IbanView screens.
 */
package app.kyc;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;

public class FlowComponentFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KycFlowNotifier();
    }
}
