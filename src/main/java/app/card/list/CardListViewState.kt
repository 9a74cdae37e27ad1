/*
 * Every CardListView call is turned by command into a Moxy command tagged with its own method name
 * under AddToEndSingleStrategy. The view state therefore keeps only the latest call per method and
 * replays it to a view that attaches later.
 */
package app.card.list

import app.api2.NetworkState
import app.base.BaseView
import app.base.CommandViewState
import app.card.list.CardListView.FooterMode
import moxy.MvpView
import moxy.viewstate.strategy.*

/** CardListView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `CardListView$$State` : CommandViewState<CardListView>(), CardListView {
    // A new showCards replaces the earlier kept one, so a recreated view gets only the newest
    // list, not every list shown before.
    override fun showCards(cards: List<CardWrap>) =
        command("showCards", AddToEndSingleStrategy::class) { it.showCards(cards) }

    override fun setSelectedPosition(position: Int?) =
        command("setSelectedPosition", AddToEndSingleStrategy::class) { it.setSelectedPosition(position) }

    override fun showFooter(mode: FooterMode) =
        command("showFooter", AddToEndSingleStrategy::class) { it.showFooter(mode) }

    override fun showLoadingState(state: NetworkState) =
        command("showLoadingState", AddToEndSingleStrategy::class) { it.showLoadingState(state) }

    override fun setEmptyVisible(visible: Boolean) =
        command("setEmptyVisible", AddToEndSingleStrategy::class) { it.setEmptyVisible(visible) }

    override fun filterCards(substring: String?) =
        command("filterCards", AddToEndSingleStrategy::class) { it.filterCards(substring) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
