package welcome

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.base.`BaseView$$State`

/** Moxy finds WelcomePresenter's view state by this name. */
class `WelcomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BaseView$$State`()
}
