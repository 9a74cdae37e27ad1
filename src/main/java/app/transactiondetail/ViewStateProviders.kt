package app.transactiondetail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds TransactionDetailPresenter's view state by this name. */
class `TransactionDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TransactionDetailView$$State`()
}
