package app.container2

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`MvpView$$State`

/** Moxy finds ContainerRouter's view state by this name. */
class `ContainerRouter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpView$$State`()
}
