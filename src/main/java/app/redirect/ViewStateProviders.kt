package app.redirect

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`MvpView$$State`

/** Moxy finds RedirectNavigator's view state by this name. */
class `RedirectNavigator$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MvpView$$State`()
}
