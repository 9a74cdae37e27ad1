/*
 * Lists what the presenter can drive on the card list screen: cards, selection, footer, loading,
 * empty state and filtering. FooterMode picks one of two footers.
 */
package app.card.list

import app.api2.NetworkState
import app.base.BaseView

interface CardListView: BaseView {
    fun showCards(cards: List<CardWrap>)

    fun setSelectedPosition(position: Int?)

    fun showFooter(mode: FooterMode)

    fun showLoadingState(state: NetworkState)

    fun setEmptyVisible(visible: Boolean)

    fun filterCards(substring: String?)

    sealed interface FooterMode {
        object AddCardFooter: FooterMode
        object CloudFooter: FooterMode

    }
}
