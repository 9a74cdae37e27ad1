/*
 * Drives a card list screen: a transformer combines cards from the use case with a list of ids
 * pending deletion into UI items, and sends card clicks and deletions back to this class. Deletion
 * is deferred: the id joins the pending list, an event is emitted, and a per-id job waits before
 * calling the use case. removeCard cancels that job and drops the id, so a deletion that has not
 * yet run never happens. All work runs on one scope built from viewModelScope.
 */
package app.cardlist

import com.github.terrakok.cicerone.Router

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.api2.DispatcherProvider
import app.auth.AppRouter
import app.display.CardListDisplay
import app.wallet3.CardUseCase
import base.BaseViewModel
import com.weldano.models.entity.Currency
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ui.account.transformers.CardListTransformer

class CardListViewModel(
    private val router: Router,
    private val cardInteractor: CardUseCase,
    private val dispatchers: DispatcherProvider
) : BaseViewModel() {

    /**
     * Because the context carries viewModelScope's Job, these coroutines are cancelled with it;
     * failures go to the inherited exceptionHandler.
     */
    private val scope = CoroutineScope(
        viewModelScope.coroutineContext + exceptionHandler + dispatchers.defaultDispatcher
    )
    /**
     * Holds one pending delete job per card id, so deleting the same card again cancels and
     * replaces the earlier timer.
     */
    private val jobsById = hashMapOf<String, Job>()

    private val cardIds = MutableStateFlow<List<String>>(emptyList())
    val uiItems = CardListTransformer(
        cardsInteractor = cardInteractor,
        deleteList = cardIds,
        clickAction = ::clickCardAction,
        deleteAction = ::softDeleteCard
    )()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    private val loading = MutableStateFlow(false)
    val loadingFlow: Flow<Boolean>
        get() = loading

    /**
     * As a StateFlow this drops an event equal to the current value, so deleting the same card
     * twice in a row emits one Deleting event.
     */
    private val pendingEvent = MutableStateFlow<CardEvent?>(null)
    val events: SharedFlow<CardEvent> = pendingEvent.filterNotNull()
        .shareIn(scope, SharingStarted.Eagerly)

    private fun clickCardAction(card: CardListDisplay) {
        val command = AppRouter.openBuySelector(
            TransactionInitialScreen.FromCard(
                card = card.card,
                currency = Currency.Crypto("BTC")
            )
        )
        router.navigateTo(command)
    }

    // Marks the card as pending deletion right away and deletes it after a grace period
    private fun softDeleteCard(card: CardListDisplay) {
        scope.launch {
            val id = checkNotNull(card.card.id)
            cardIds.emit((cardIds.value + id).distinct())
            pendingEvent.emit(CardEvent.Deleting(card))

            val old = jobsById[id]
            old?.cancel()
            // Waits 5000 ms before deleting; a non-cancellation failure removes the id so the card
            // returns, then rethrows to the handler.
            jobsById[id] = launch {
                delay(5000L)
                try {
                    cardInteractor
                        .deleteCard(id)
                        .await()
                } catch (e: Exception) {
                    if (e !is CancellationException) cardIds.update { ids -> ids.filterNot { it == id } }
                    throw e
                }
                // After a successful delete, the id stays pending one more second before it is
                // dropped.
                delay(1000L)
                cardIds.emit(cardIds.value.filterNot { it == card.card.id })
            }
        }
    }

    fun openAddCard() {
        router.navigateTo(AppRouter.openPaymentSetup())
    }

    fun removeCard(card: CardListDisplay) {
        val id = card.card.id ?: return
        val old = jobsById[id]
        old?.cancel()
        jobsById -= id

        cardIds.update { ids -> ids.filterNot { it == id } }
    }

    fun navigateBack() {
        router.exit()
    }

    fun refreshCards() {
        scope
            .launch {
                loading.value = true
                cardInteractor.clearCache()
                delay(300L)
            }
            .invokeOnCompletion {
                loading.value = false
            }
    }
}
