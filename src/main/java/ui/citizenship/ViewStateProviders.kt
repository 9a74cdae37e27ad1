package ui.citizenship

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds CountryChoosePresenter's view state by this name. */
class `CountryChoosePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CountryChooseView$$State`()
}
