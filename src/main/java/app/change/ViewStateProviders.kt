package app.change

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`MvpView$$State`

/** Moxy finds ChangePresenter's view state by this name. */
class `ChangePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpView$$State`()
}
