/*
 * Supplies Moxy with a new FingerprintViewDispatcher as the view state on each getViewState call.
 */
package app.fingerprint;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;



public class ScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FingerprintViewDispatcher();
    }
}
