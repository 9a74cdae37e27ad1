package referral.screen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds ReferralTransactionsPresenter's view state by this name. */
class `ReferralTransactionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ReferralTransactionsView$$State`()
}
