package app.verify2

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds TransactionVerifyPresenter's view state by this name. */
class `TransactionVerifyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DescriptorView$$State`()
}
