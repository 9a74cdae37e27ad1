package app.currency2

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds CurrencyListPresenter's view state by this name. */
class `CurrencyListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CurrencyListView$$State`()
}
