package ui.userblocked

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`BaseView$$State`

/** Moxy finds UserBlockedPresenter's view state by this name. */
class `UserBlockedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BaseView$$State`()
}
