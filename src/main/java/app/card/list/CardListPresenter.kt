/*
 * Loads the user's cards together with a footer mode, wraps each card in a CardWrap and sends the
 * list, footer, loading state and empty state to CardListView. One replaceable disposable tracks
 * the running load. Detaching cancels that load and sets reloadOnAttach, so the next attach starts
 * it again. When getCardLimits emits, retryPending is set before a reload, so a list that has
 * grown marks its last card as new; a five-second timer then clears that flag. Deleting,
 * navigating and topping up hand off to the card use case, the router and the CardOperation.
 */
package app.card.list

import app.api2.NetworkState
import app.auth.AppRouter
import app.base.BasePresenter
import app.flow.FlowRouter
import app.ui.LoginPresenter
import app.wallet3.AccountService
import app.wallet3.CardUseCase
import com.weldano.models.entity.Card
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CardListPresenter(
        private val flowRouter: FlowRouter,
        private val profileInteractor: AccountService,
        private val cardInteractor: app.wallet3.CardUseCase,
        private val cardOperation: CardOperation,
        private val errorHandler: LoginPresenter
) : BasePresenter<CardListView>() {

    /**
     * Copy of the last list shown; its size is compared with the next result to detect an added
     * card.
     */
    private val cards = mutableListOf<CardWrap>()
    /**
     * Sent to every newly attached view and cleared at the start of each load.
     */
    private var selectedPosition: Int? = null

    private var disposable: Disposable? = null
    private var reloadOnAttach = false
    /**
     * When true, the next successful load may flag a new card; it is reset after that load.
     */
    private var retryPending = false
    private val maxCards = 50

    override fun attachView(view: CardListView?) {
        super.attachView(view)
        // Restores the stored selection to the view that just attached.
        viewState.setSelectedPosition(selectedPosition)
        if (reloadOnAttach) {
            reloadOnAttach = false
            loadCards()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadCards()
        viewState.setEmptyVisible(false)

        addLifecycleDisposable(cardInteractor.getCardLimits()
            .subscribe({
                    // Set before reloading so that the load can compare card counts and flag the
                    // added card.
                    retryPending = true
                    loadCards()
                }, {
                    viewState.showLoading()
                })
        )
    }

    override fun detachView(view: CardListView?) {
        // True once a load was still running at detach; a null disposable gives null == false,
        // which leaves the flag unchanged.
        reloadOnAttach = reloadOnAttach || disposable?.isDisposed == false
        replaceDisposable(null)
        super.detachView(view)
    }

    fun openCardScreen() {
        flowRouter.startFlowScreen(AppRouter.openPaymentSetup())
    }

    fun navigateBack() {
        flowRouter.exit()
    }

    fun topUpCard(card: Card) {
        cardOperation.topUpCard(flowRouter, profileInteractor.getSelectedCrypto(), card)
    }

    fun setSelectedPosition(position: Int?) { selectedPosition = position }

    /**
     * A null name is ignored and no request is made.
     */
    fun deleteCard(name: String?) {
        name ?: return

        addLifecycleDisposable(
            cardInteractor.deleteCard(name)
                .doOnComplete {
                    // On completion the view receives the deleted name; on error it receives null.
                    viewState.filterCards(name)
                }
                .doOnError {
                    viewState.filterCards(null)
                }
                .subscribe({}, {})
        )
    }

    /**
     * Maps the use case's boolean to the footer: true gives AddCardFooter and false gives
     * CloudFooter.
     */
    private fun observeState() = cardInteractor
        .justTrue()
        .map { hasLimits ->
            if (hasLimits) {
                CardListView.FooterMode.AddCardFooter
            } else {
                CardListView.FooterMode.CloudFooter
            }
        }

    fun loadCards() {
        selectedPosition = null
        // zipWith waits for both the cards and the footer; replaceDisposable disposes any load
        // already running.
        replaceDisposable(cardInteractor.getCardsFresh(CardUseCase.CardQuery(maxCards))
                .zipWith(observeState()) { cards, footer -> Pair(cards, footer) }
                .doOnSubscribe { viewState.showLoadingState(NetworkState.running()) }
                .doOnSuccess { viewState.showLoadingState(NetworkState.success()) }
                .subscribe({ (cards, footer) ->

                    viewState.setEmptyVisible(cards.isEmpty() && footer == CardListView.FooterMode.AddCardFooter)

                    // Example: 3 cards were shown and retryPending is set; a fresh result of 4
                    // flags index 3 as new and starts the reset timer, while a result of 3 or
                    // fewer flags none.
                    val updatedCards = if (retryPending && cards.size > this.cards.size) { //New card added
                        cards.mapIndexed { index, card ->  CardWrap(
                            isNew = index == cards.size - 1,
                            card = card
                        )}
                            .also { scheduleSelectionReset() }
                    } else {
                        cards.map { CardWrap(isNew = false, card = it) }
                    }

                    this.cards.clear()
                    this.cards.addAll(updatedCards)

                    retryPending = false
                    viewState.showCards(this.cards)
                    viewState.showFooter(footer)
                }, { error ->
                    errorHandler.proceed(error) { _: String, message: String, _: String ->
                        viewState.showLoadingState(NetworkState.error(message))
                    }
                }))
    }

    private fun scheduleSelectionReset() {
        addLifecycleDisposable(
                Completable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Timber.d("Success timer complete")
                            // Rebuilds the list with every isNew flag set to false and sends it
                            // again, which hides the badge.
                            val updatedCards = cards.map { it.copy(isNew = false) }
                            cards.clear()
                            cards.addAll(updatedCards)
                            viewState.showCards(cards)
                        }, {
                            Timber.e(it)
                        })
        )
    }

    private fun replaceDisposable(newDisposable: Disposable?){
        // Disposes the previous load before storing the new one; passing null only cancels.
        disposable?.dispose()
        disposable = newDisposable
    }
}
