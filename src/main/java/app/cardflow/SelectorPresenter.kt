/*
 * Builds the payment-choice list for one crypto: a cards section, then a wallets section, then
 * extra rows from the selector type. Placeholder card rows appear at once and are replaced when
 * the card query returns. The card stream and the selector type's stream each store their part in
 * items or recentWallets and redraw with the latest of both, so either may finish first. Taps go
 * to the selector type, which decides navigation.
 */
package app.cardflow

import timber.log.Timber
import app.base.BasePresenter
import app.flow.FlowRouter
import app.transaction.selector.LoggingTransactionTypeItem
import app.transaction.selector.TransactionTypeItem
import app.ui.LoginPresenter
import app.wallet3.AccountService
import app.wallet3.CardUseCase
import com.weldano.app.R
import com.weldano.models.entity.Currency
import com.xwray.groupie.Item
import payment.LinkedCardItem
import payment.PaymentTypeHeaderItem

class SelectorPresenter(
    private val flowRouter: FlowRouter,
    private val currency: Currency.Crypto,
    private val selectorType: SelectorType,
    private val profileInteractor: AccountService,
    private val cardInteractor: CardUseCase,
    private val errorHandler: LoginPresenter
) : BasePresenter<SelectorView>() {

    private fun getScreen() = selectorType.getScreen()
    private val cardsHeader = PaymentTypeHeaderItem(R.string.card_cards)
    private val walletsHeader = PaymentTypeHeaderItem(R.string.common_menu_wallets_title)

    /**
     * Starts as the fixed rows with no cards, so it serves as the list to show if the card query
     * fails before any success.
     */
    private var items : List<Item<*>> = listOf(
            cardsHeader,
            TransactionTypeItem(getScreen()),
            walletsHeader,
            LoggingTransactionTypeItem(getScreen())
    )

    private var recentWallets: List<Item<*>> = emptyList()

    fun navigateBack() {
        flowRouter.exit()
    }

    fun onItemSelected(item: Item<*>) {
        selectorType.handleAction(item)
    }

    /**
     * Loading is turned off before the card query starts, because the placeholder rows stand in
     * for a spinner.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setLoading(false)
        viewState.showCrypto(currency)
        profileInteractor.getPaymentType()
        profileInteractor.getCard()
        loadItems()
    }

    private fun loadItems() {
        // placeholder rows while the cards are loading
        viewState.setItems(
            listOf(
                cardsHeader,
                LinkedCardItem(null),
                LinkedCardItem(null),
                TransactionTypeItem(getScreen()),
                walletsHeader,
                LoggingTransactionTypeItem(getScreen())

            )
        )
        // Each card gets its own row between the cards header and the fixed rows; with two cards
        // the list has six items.
        val cardsSingle = cardInteractor.load(CardUseCase.CardQuery()).map {
            val newItems = mutableListOf<Item<*>>(cardsHeader)
            for (card in it) {
                newItems.add(LinkedCardItem(card))
            }
            newItems.add(
                    TransactionTypeItem(getScreen())
            )
            newItems.add(walletsHeader)
            newItems.add(LoggingTransactionTypeItem(getScreen()))
            newItems
        }
        addLifecycleDisposable(
            cardsSingle.subscribe(
                {
                    items = it
                    viewState.setItems(items + recentWallets)
                    // A size of 4 means the query returned no cards: the header plus the three
                    // fixed rows.
                    if (it.size == 4
                    ) {
                        (it.firstOrNull() as? LinkedCardItem)?.let { item -> onItemSelected(item) }
                    }

                },
                { throwable ->
                    errorHandler.proceed(throwable)
                    // Replaces the placeholder rows with the last stored list.
                    viewState.setItems(items)
                }
            )
        )
        addLifecycleDisposable(
            selectorType.observeItems()
                .subscribe({
                    // The recent withdrawal addresses follow the fixed rows; a tap on one opens
                    // the withdrawal to it.
                    recentWallets = it
                    viewState.setItems(items + recentWallets)
                }, {
                    // A failure here is only logged; the list keeps whatever was last shown.
                    Timber.e(it)
                })
        )
    }
}
