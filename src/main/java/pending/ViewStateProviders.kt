package pending

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`BaseView$$State`

/** Moxy finds PendingTransactionPresenter's view state by this name. */
class `PendingTransactionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BaseView$$State`()
}
