package ui.transaction.type

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds TransactionTypePresenter's view state by this name. */
class `TransactionTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TransactionTypeView$$State`()
}
