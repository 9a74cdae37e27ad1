package app.card.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds CardListPresenter's view state by this name. */
class `CardListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CardListView$$State`()
}
