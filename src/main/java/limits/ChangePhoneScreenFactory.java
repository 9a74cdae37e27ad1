/*
 * Gives Moxy a new ChangePhonePresenter as the LimitsView view state on each getViewState call.
 */
package limits;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;


public class ChangePhoneScreenFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChangePhonePresenter();
    }
}
