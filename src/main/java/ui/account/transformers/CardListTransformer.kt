/*
 * Turns a card-limits event stream and a list of pending-delete ids into list items. Each event
 * reloads every card, any card whose id is in the latest delete list is dropped, and the rest are
 * wrapped with the click and delete callbacks.
 */
package ui.account.transformers

import com.xwray.groupie.viewbinding.BindableItem
import androidx.viewbinding.ViewBinding
import com.weldano.models.entity.Card
import app.display.CardListDisplay
import app.wallet3.CardUseCase
import app.account.items.CardListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class CardListTransformer(
    private val cardsInteractor: CardUseCase,
    private val deleteList: Flow<List<String>>,
    private val clickAction: (CardListDisplay) -> Unit,
    private val deleteAction: (CardListDisplay) -> Unit
) : () -> Flow<List<BindableItem<out ViewBinding>>> {
    // Emits once up front so the cards are loaded before the first change event
    private val cardEvent = cardsInteractor.getCardLimits().asFlow().onStart {
        emit(Unit)
    }
    private val cards: Flow<List<Card>> = cardEvent.map {
        // Each event starts a fresh load, and map waits on await, so a slow load holds back later
        // events instead of overlapping with them.
        cardsInteractor.load(CardUseCase.CardQuery()).await()
    }

    /**
     * combine emits only after both flows have produced a value, so nothing shows until deleteList
     * emits once. distinctUntilChanged drops lists equal to the previous one.
     */
    override fun invoke(): Flow<List<BindableItem<out ViewBinding>>> = combine(
        cards,
        deleteList
    ) { cardList, deletes ->
        cardList.filter { card -> deletes.none { card.id == it } }
    }.map { list ->
        list.map { CardListItem(CardListDisplay(it, clickAction, deleteAction)) }
    }.distinctUntilChanged()
}
