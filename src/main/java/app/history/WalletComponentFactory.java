/*
 * Supplies Moxy with a new WalletNotifier as the view state for transaction history views.
 */
package app.history;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.ViewStateProvider;

public class WalletComponentFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WalletNotifier();
    }
}
