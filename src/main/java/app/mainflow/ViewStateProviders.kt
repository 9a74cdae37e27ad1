package app.mainflow

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`MvpView$$State`

/** Moxy finds MainFlowPresenter's view state by this name. */
class `MainFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpView$$State`()
}
