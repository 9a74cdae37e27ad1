/*
 * Builds the account screen's card block as a flow: every getCardLimits emission, plus one at
 * start, reloads the cards, which then become display items. Collectors see a skeleton item first,
 * then a block item each time the card list changes.
 */
package ui.account.transformers

import androidx.viewbinding.ViewBinding
import app.account.items.AccountBlockCardsItem
import app.account.items.AccountBlockCardsSkeletonItem
import app.account.items.AccountCardItem
import app.display.AccountCardDisplay
import com.xwray.groupie.viewbinding.BindableItem
import app.wallet3.CardUseCase
import app.wallet3.CardUseCase.CardQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

class CardsTransformer(
    private val cardsInteractor: CardUseCase,
    private val action: ((AccountCardDisplay) -> Unit)? = null,
) : () -> Flow<BindableItem<out ViewBinding>> {

    // emits once at start so the cards are loaded immediately
    private val cardEvent = cardsInteractor.getCardLimits()
        .asFlow()
        .onStart { emit(Unit) }

    private val cards = cardEvent
        .map { cardsInteractor.load(CardQuery()).await() }

    /**
     * distinctUntilChanged compares the card item lists by equals, and the explicit map types
     * widen the result to BindableItem so the skeleton can be emitted first.
     */
    override fun invoke(): Flow<BindableItem<out ViewBinding>> = cards
        .map { rates -> rates.map { AccountCardItem(AccountCardDisplay(it, action)) } }.distinctUntilChanged()
        .map<List<AccountCardItem>, BindableItem<out ViewBinding>> { AccountBlockCardsItem(it) }
        .onStart { emit(AccountBlockCardsSkeletonItem()) }
}
