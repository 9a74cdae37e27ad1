/*
 * Builds the four item lists of an account screen and turns its clicks and menu actions into
 * navigation through the router. Rx sources for the user, KYC state and crypto currencies become
 * flows. Each is shared in the view model scope, replaying its latest value while anyone collects.
 * Each transformer's output is wrapped as a one-item list in a StateFlow that starts empty. The
 * loading flag is both exposed to the UI and handed to the currencies transformer, and refresh
 * drives it.
 */
package account

import com.github.terrakok.cicerone.Router

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import app.api2.DispatcherProvider
import app.auth.AppRouter
import app.display.AccountCardDisplay
import app.manager.MessengerManager
import repository.WalletRepository
import app.wallet3.AccountService
import app.wallet3.CardUseCase
import app.wallet3.IbanWalletQueries
import base.BaseViewModel
import com.weldano.models.entity.Currency
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import ui.account.transformers.AccountCurrenciesTransformer
import ui.account.transformers.AccountHeaderTransformer
import ui.account.transformers.AccountOverviewTransformer
import ui.account.transformers.CardsTransformer

class AccountViewModel(
    private val router: Router,
    private val profileInteractor: AccountService,
    private val walletInteractor: IbanWalletQueries,
    walletRepository: WalletRepository,
    private val cardInteractor: CardUseCase,
    private val messengerManager: MessengerManager,
    dispatchers: DispatcherProvider
) : BaseViewModel() {

    /**
     * Flows shared in this scope stop when the view model is cleared. Errors from launched work,
     * such as a failed await, go to the base class exceptionHandler instead of crashing.
     */
    private val scope = viewModelScope + exceptionHandler + dispatchers.defaultDispatcher

    private val loadingFlag = MutableStateFlow(false)
    val loadingState = loadingFlag
        .asStateFlow()

    // Rx sources are turned into flows with asFlow(); await() on Single/Completable suspends until they finish
    private val userFlow = profileInteractor.userUpdates()
        .asFlow()
        .distinctUntilChangedBy { it.uuid to it.fiatCurrency }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    // The header waits for a loaded user; the sign-up's last step opens this tab before any other screen loaded one.
    init {
        scope.launch { profileInteractor.loadProfile().await() }
    }

    private val balanceFlow = profileInteractor.observeKyc()
        .asFlow()
        .distinctUntilChanged()
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * The currencies are fetched when sharing starts. After all collectors leave and a new one
     * arrives, the upstream restarts and fetches again, while the replayed value is shown first.
     */
    private val currenciesFlow = flow {
        val value = profileInteractor.getCryptoCurrencies()
        emit(value.await())
    }.distinctUntilChanged().shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    private val cardItemsState = AccountHeaderTransformer(
        user = userFlow,
        kycState = balanceFlow,
        action = ::headerClick
    ).invoke()

    /**
     * The empty initial list lets the UI bind before the header transformer emits. After that,
     * every emission replaces the whole list with one item.
     */
    private val cardItemsList = cardItemsState.map { listOf(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    private val walletItemsState = AccountOverviewTransformer(
        user = userFlow,
        walletRepository = walletRepository,
        action = ::overviewClick
    ).invoke()

    private val walletItemsList = walletItemsState.map { listOf(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    private val headerState = CardsTransformer(
        cardsInteractor = cardInteractor,
        action = ::cardClick
    ).invoke()

    private val headerItemsList = headerState.map { listOf(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    private val overviewState = AccountCurrenciesTransformer(
        coroutineScope = scope,
        walletRepository = walletRepository,
        _currencies = currenciesFlow,
        _user = userFlow,
        refreshing = loadingFlag
    ).invoke()

    private val overviewItemsList = overviewState.map { listOf(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Returns the list built by CardsTransformer, whose clicks go to cardClick.
     */
    fun getCardItems(): StateFlow<List<BindableItem<out ViewBinding>>> = headerItemsList

    /**
     * Returns the list built by AccountCurrenciesTransformer.
     */
    fun getWalletItems(): StateFlow<List<BindableItem<out ViewBinding>>> = overviewItemsList

    /**
     * Returns the list built by AccountHeaderTransformer, whose clicks open the landing screen.
     */
    fun getHeaderItems(): StateFlow<List<BindableItem<out ViewBinding>>> = cardItemsList

    /**
     * Returns the list built by AccountOverviewTransformer, whose clicks open the transaction log.
     */
    fun getOverviewItems(): StateFlow<List<BindableItem<out ViewBinding>>> = walletItemsList

    /**
     * Opens the buy selector starting from the tapped card, with the crypto currency preset to
     * BTC.
     */
    private fun cardClick(accountCardDisplay: AccountCardDisplay) {
        router.navigateTo(
            AppRouter.openBuySelector(
                TransactionInitialScreen.FromCard(
                    card = accountCardDisplay.card,
                    currency = Currency.Crypto("BTC")
                )
            )
        )
    }

    private fun headerClick() = router.navigateTo(AppRouter.openLanding())

    fun openIntercom() {
        scope.launch {
            messengerManager.showMessenger()
        }
    }

    fun openSupport() {
        router.navigateTo(AppRouter.openOnboarding())
    }

    fun openLimits() {
        router.navigateTo(AppRouter.openAgreements())
    }

    fun goBack() {
        router.exit()
    }

    fun navigateToRoute() {
        router.navigateTo(AppRouter.openServiceInfo())
    }

    fun overviewClick() {
        router.navigateTo(AppRouter.openTransactionLog())
    }

    /**
     * The three reloads run one after another. If getProfile or getHistoryFlow fails, the later
     * steps are skipped and the error reaches the exception handler.
     */
    fun refresh() {
        scope.launch {
            loadingFlag.update { true }
            profileInteractor.getProfile().await()
            walletInteractor.getHistoryFlow().await()
            cardInteractor.clearCache()
        }.invokeOnCompletion {
            loadingFlag.update { false }
        }
    }

    fun openSecurity() {
        router.navigateTo(AppRouter.openPaymentSetup())
    }

    fun openProfile() {
        router.navigateTo(AppRouter.openLimits())
    }

    fun openStatement() {
        router.navigateTo(AppRouter.openHelp())
    }
}
