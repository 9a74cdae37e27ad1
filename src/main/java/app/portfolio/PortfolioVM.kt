/*
 * Builds the portfolio screen state by turning profile, KYC, IBAN, wallet and currency streams
 * into list sections, and routes taps on those sections to navigation, purchase and verification
 * flows. Repository and holder streams are converted to coroutine flows, deduplicated and shared
 * eagerly, so they start when the view model is created and last as long as it does. The header
 * flow feeds every other section transformer, so a change in transactions, wallets, user or KYC
 * summary can redraw the whole page. Each click handler is a function reference passed into a
 * transformer, and refreshes come from fiat currency changes, app refresh events or explicit
 * calls.
 */
package app.portfolio

import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import alert.UiMessage
import app.auth.AppRouter
import app.exchange4.AppDependencies
import app.entity.response.IbanStatus
import app.events.AppEvent
import app.wallet3.IbanWalletQueries
import app.wallet3.TransactionRepository
import app.manager.AuthInteractor
import app.flow.FlowRouter
import app.portfolio.items.WalletAction
import app.portfolio.items.WalletButtonAction
import app.portfolio.onboarding.PortfolioAction
import app.portfolio.onboarding.PortfolioIbanTransformer
import app.portfolio.onboarding.PortfolioOnboardingTransformer
import app.portfolio.onboarding.PortfolioPromosTransformer
import app.portfolio.onboarding.PortfolioStatusTransformer
import app.portfolio.onboarding.PortfolioWalletsTransformer
import app.portfolio.onboarding.ProfileSection
import app.prefs.CurrencyHolder
import app.prefs.KycHolder
import repository.WalletRepository
import com.sumsub.sns.core.data.model.SNSCompletionResult as SdkEvent
import app.ui.toVerificationStatus
import com.xwray.groupie.viewbinding.BindableItem
import items.ZeroHashFooterItem
import com.xwray.groupie.Group as ListItem
import app.exchange.VerificationStatus
import app.wallet.WalletScreenFactory
import app.wallet.tabs.OverviewTab
import app.wallet2.ExchangeState
import app.wallet2.PaymentFormState
import base.BaseViewModel
import com.weldano.models.entity.Currency
import com.weldano.models.entity.VerifyType
import com.weldano.models.entity.Wallet
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import com.weldano.ui.verify.SetPassword
import com.sumsub.sns.core.data.model.SNSSDKState
import timber.log.Timber
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.openSubscription
import kotlinx.coroutines.withContext
import wallet.display.ExpandState
import wallet.display.IbanWalletDisplay
import wallet.display.KycFlowState
import wallet.display.MarketTrendDisplay
import wallet.display.PortfolioStatusDisplay
import wallet.display.WalletDisplay

class PortfolioVM(
  private val router: FlowRouter,
  private val authInteractor: AuthInteractor,
  private val walletInteractor: IbanWalletQueries,
  private val walletRepository: WalletRepository,
  private val transactionInteractor: TransactionRepository,
  private val currencyHolder: CurrencyHolder,
  private val ibanHolder: ExchangeState,
  private val kycHolder: KycHolder,
  private val common: AppDependencies,
  private val userHolder: PaymentFormState
  ) : BaseViewModel() {

  /**
   * Work launched here runs on the io dispatcher, so any navigation from inside it switches to
   * common.dispatchers.mainDispatcher first.
   */
  private val scope = viewModelScope + exceptionHandler + common.dispatchers.ioDispatcher
  /**
   * True from the start of each onRefresh coroutine until it completes, and also handed to the
   * onboarding transformer so that section can react to reloads.
   */
  private val refreshing = MutableStateFlow(false)
  val refreshingState: StateFlow<Boolean> = refreshing.asStateFlow()

  /**
   * Receives the footer item from the delayed step in init and is otherwise left empty; promos
   * exposes the same list read-only.
   */
  val mutablePromos: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList())
  val promos: StateFlow<List<ListItem>> = mutablePromos.asStateFlow()
  /**
   * Starts collapsed; changeWalletsState replaces it, and the wallets transformer reads it to
   * decide how the list is shown.
   */
  private val walletsState = MutableStateFlow<ExpandState>(ExpandState.COLLAPSED)
  /**
   * Replays the latest user to late subscribers. On every distinct user emission it also opens the
   * KYC flow, on the main dispatcher, if the stored KYC status is FAIL; the last argument is true
   * only when that user has a non-blank email.
   */
  private val user = common.profileInteractor.userUpdates().asFlow()
    .distinctUntilChanged()
    .onEach { holder ->
      val status = kycHolder.kycStatus
      if (status == VerificationStatus.FAIL) {
        withContext(common.dispatchers.mainDispatcher) {
          router.navigateTo(AppRouter.openKycFlow(false, VerificationStatus.FAIL, !holder.email.isNullOrBlank()))
        }
      }
    }
    .shareIn(scope, SharingStarted.Eagerly, 1)
  private val kycStatus = kycHolder.observeVerificationStatus().asFlow()
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Eagerly, 1)
  private val kycSummary = kycHolder.observeKycStatus().asFlow()
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Eagerly, 1)
  private val kycDetails = kycHolder.observeKyc2Status().asFlow()
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Eagerly, 1)
  private val ibanStatus = ibanHolder.assetList.asFlow()
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Eagerly, 1)
  /**
   * Starts as an empty list, so the wallets and header sections show nothing until the first
   * wallet list arrives.
   */
  private val walletItems = walletInteractor.getCryptoWallets().asFlow()
    .map { wallets -> wallets.map { WalletDisplay(it) } }
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())
  private val ibanItems = walletInteractor.getAllIbanWallets().asFlow()
    .map { wallets -> wallets.map { IbanWalletDisplay(it) } }
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())
  /**
   * The crypto currency list is fetched once, when the view model is created; onRefresh does not
   * fetch it again.
   */
  private val cryptoCurrencies = flow { emit(common.profileInteractor.getCryptoCurrencies().await()) }
    .distinctUntilChanged()
    .shareIn(scope, SharingStarted.Eagerly, 1)
  private val kycFlow = MutableStateFlow<KycFlowState?>(null)
  /**
   * Null is dropped so the initial value never reaches the UI. This shares without replay, so a
   * collector that subscribes after a StartKYC emission does not get it.
   */
  val sheetState: SharedFlow<KycFlowState> = kycFlow.filterNotNull().shareIn(scope, SharingStarted.Eagerly)

  /**
   * Combines transactions, wallets, user and KYC summary into the status header, starting from a
   * default display. The other sections take this flow as input.
   */
  val header: StateFlow<PortfolioStatusDisplay> = PortfolioStatusTransformer(
    transactionInteractor,
    walletItems,
    user,
    kycSummary
  )
    .invoke()
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, PortfolioStatusDisplay())

  /**
   * The onboarding section sees user changes only when the user id changes, not on every profile
   * update.
   */
  val onboardingSection: StateFlow<List<BindableItem<out ViewBinding>>> = PortfolioOnboardingTransformer(
    scope,
    walletRepository,
    user.distinctUntilChangedBy { it.uuid },
    header,
    cryptoCurrencies,
    ::onMarketTrendItemClicked,
    ::onOnboardingCardItemClicked,
    refreshing
  )
    .invoke()
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())

  val promoSection: StateFlow<List<BindableItem<out ViewBinding>>> = PortfolioPromosTransformer(
    user,
    header,
    ::onPromoItemClick
  )
    .invoke()
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())

  /**
   * The transformer's lists may hold nulls; they are removed here before the list is compared with
   * the previous one.
   */
  val walletsSection: StateFlow<List<BindableItem<out ViewBinding>>> = PortfolioWalletsTransformer(
    cryptoCurrencies,
    walletItems,
    walletsState,
    header,
    ::changeWalletsState,
    ::walletItemClick
  )
    .invoke()
    .map { it.filterNotNull() }
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())

  val ibanSection: StateFlow<List<BindableItem<out ViewBinding>>> = PortfolioIbanTransformer(
    ibanStatus,
    kycStatus,
    kycDetails,
    ibanItems,
    header,
    ::onCreateIbanAccount,
    ::ibanWalletItemClick
  )
    .invoke()
    .distinctUntilChanged()
    .stateIn(scope, SharingStarted.Eagerly, emptyList())

  init {
    // Errors caught by the base view model are turned into title, message and code by the shared
    // error handler and posted as an alert.
    errorHandlers.add { ex ->
      common.errorHandler.proceed(ex) { title, message, code ->
        common.messages.post(UiMessage.AlertMessage(title, message, code))
      }
    }
    // Each distinct fiat currency value, including the first one the observable delivers, triggers
    // a full refresh.
    scope.launch {
      currencyHolder.observeFiatCurrency().asFlow()
        .distinctUntilChanged()
        .collect { onRefresh() }
    }
    // The Rx subscription is cancelled when this coroutine ends with the scope.
    scope.launch {
      // Only AppEvent.Refresh events get through, and each one starts a refresh just as a pull
      // would.
      common.eventBus.events()
        .filter { it is AppEvent.Refresh }
        .map { it as AppEvent.Refresh }
        .asFlow()
        .collect { onRefresh() }
    }
    // This uses viewModelScope rather than scope, so it runs on viewModelScope's own dispatcher
    // and without the io dispatcher or the shared exception handler.
    viewModelScope.launch {
      // The footer item appears only after a short delay
      delay(2000L)
      // Replaces the whole promo list: one footer item when the zero-hash flag is on, otherwise an
      // empty list.
      mutablePromos.update { if (userHolder.isZeroHashEnabled()) listOf(ZeroHashFooterItem()) else emptyList() }
    }
  }

  private fun changeWalletsState(newState: ExpandState) {
    // Writing the new state makes the wallets transformer emit a re-rendered section.
    walletsState.update { newState }
  }

  private fun ibanWalletItemClick(action: WalletButtonAction, wallet: IbanWalletDisplay) {
    // Only open and top-up act; any other action is ignored. Top-up uses the wallet's currency
    // code as the crypto symbol for the buy selector.
    when (action) {
      WalletButtonAction.OPEN_WALLET -> openWallet(wallet.wallet)
      WalletButtonAction.TOP_UP_WALLET -> openCryptoTopUp(wallet.currency.code)
      else -> {}
    }
  }

  private fun onCreateIbanAccount() {
    // FORBIDDEN, ALLOWED and AVAILABLE open phone entry at once; its flag is true when no phone is
    // stored. USER_HAS_INTENTION needs a second KYC check, which runs in a coroutine. Any other
    // status does nothing.
    when (ibanHolder.asset) {
      IbanStatus.FORBIDDEN, IbanStatus.ALLOWED, IbanStatus.AVAILABLE -> {
        router.navigateTo(AppRouter.openPhoneEntry(kycHolder.phone().isNullOrBlank()))
      }
      IbanStatus.USER_HAS_INTENTION -> {
        scope.launch {
          // If the second KYC status is neither COMPLETE nor REVIEW, the user goes back to phone
          // entry. Otherwise the IBAN wallet is loaded and its wallet screen is opened.
          if (!listOf(VerificationStatus.COMPLETE, VerificationStatus.REVIEW).contains(kycHolder.kyc2Status)) {
            withContext(common.dispatchers.mainDispatcher) {
              router.navigateTo(AppRouter.openPhoneEntry(kycHolder.phone().isNullOrBlank()))
            }
            return@launch
          }
          val wallet = walletInteractor.getIbanWallets().await()
          withContext(common.dispatchers.mainDispatcher) {
            router.navigateTo(WalletScreenFactory.walletScreen(wallet))
          }
        }
      }
      else -> {}
    }
  }

  private fun openWallet(wallet: Wallet) {
    router.navigateTo(WalletScreenFactory.walletScreen(wallet))
  }

  private fun onKycCardClicked() {
    scope.launch {
      // Logs in with the stored auth token and splits the result into access and theme. The
      // StartKYC state built from them goes out through sheetState, with this class's SDK
      // callbacks attached.
      val (access, theme) = common.profileInteractor.tryLogin(authInteractor.getToken().orEmpty()).await()
      kycFlow.emit(
        KycFlowState.StartKYC(
          access,
          theme,
          onStateChangedHandler = ::onSdkStateChanged,
          onCompletedHandler = ::onSdkComplete
        )
      )
    }
  }

  private fun onMarketTrendItemClicked(display: MarketTrendDisplay) {
    // Verified or in-review users go through buyCrypto, which tracks the purchase and drops
    // non-crypto currencies. Everyone else opens the buy selector directly, with no tracking and
    // whatever the currency type.
    when (kycHolder.kycStatus) {
      VerificationStatus.COMPLETE, VerificationStatus.REVIEW -> buyCrypto(display.currency)
      else -> router.startFlowScreen(AppRouter.openBuySelector(TransactionInitialScreen.Selector(display.currency)))
    }
  }

  private fun onOnboardingCardItemClicked(action: ProfileSection) {
    when (action) {
      ProfileSection.SECURITY -> onSecurityCardClicked()
      ProfileSection.IDENTIFICATION -> onKycCardClicked()
      ProfileSection.REFERRAL -> onReferralCardClicked()
      else -> {}
    }
  }

  private fun onPromoItemClick(action: PortfolioAction) {
    when (action) {
      PortfolioAction.CREATE_IBAN -> onCreateIbanAccount()
      PortfolioAction.REFERRAL -> onReferralCardClicked()
      PortfolioAction.SECURITY -> onSecurityCardClicked()
      PortfolioAction.KYC -> onKycCardClicked()
      else -> {}
    }
  }

  private fun onReferralCardClicked() {
    router.navigateTo(AppRouter.openLanding())
  }

  private fun onSecurityCardClicked() {
    scope.launch {
      // The shared user flow replays its latest value, so this returns the cached user, or waits
      // for the first one. If the check fails, the coroutine ends and the error goes to the
      // scope's exception handler.
      val currentUser = user.firstOrNull()
      Timber.d("Security $currentUser")
      checkNotNull(currentUser)
      withContext(common.dispatchers.mainDispatcher) {

        // With a blank phone the verify screen for SET_PASSWORD opens. With a phone but no
        // password the set-password screen opens. With both present nothing happens.
        fun startVerification(phone: String?) {
          val verifyType = VerifyType.SET_PASSWORD
          if (phone.isNullOrBlank()) {

            router.navigateTo(
              AppRouter.openVerify(verifyType.url, OverviewTab.PORTFOLIO)
            )
          } else if (!currentUser.hasPassword) {

            router.navigateTo(SetPassword(null, currentUser, OverviewTab.PORTFOLIO).createDestination())
          }
        }
        startVerification(currentUser.phone)
      }
    }
  }

  private fun openCryptoTopUp(symbol: String) {
    router.startFlowScreen(AppRouter.openBuySelector(TransactionInitialScreen.Selector(Currency.Crypto(symbol))))
  }

  private fun buyCrypto(currency: Currency) {
    // Non-crypto currencies are ignored silently, before any tracking or navigation.
    if (currency !is Currency.Crypto) return
    common.analytics.trackBuyCrypto(currency.code)
    router.startFlowScreen(AppRouter.openBuySelector(TransactionInitialScreen.Selector(currency)))
  }

  private fun openWalletDetails(currency: Currency) {
    // The open is tracked before the currency settings screen is shown.
    common.analytics.trackOpenWallet(currency.code)
    router.navigateTo(AppRouter.openCurrencySettings(currency))
  }

  private fun walletItemClick(action: WalletAction, wallet: WalletDisplay) {
    // Wallet rows support opening details and buying; any other action is ignored.
    when (action) {
      WalletAction.OPEN_WALLET -> openWalletDetails(wallet.currency)
      WalletAction.BUY_CRYPTO -> buyCrypto(wallet.currency)
      else -> {}
    }
  }

  fun onRefresh() {
    // Loads the profile first, because its IBAN status decides whether payments are loaded too.
    // History is always loaded; payments only when the status is CREATED.
    scope.launch {
      refreshing.update { true }
      val user = common.profileInteractor.getProfile().await()
      walletInteractor.getHistoryFlow().await()
      if (listOf(IbanStatus.CREATED).contains(user.ibanStatus)) {
        walletInteractor.getPaymentsFlow().await()
      }
    }.invokeOnCompletion { refreshing.update { false } }
  }

  /** The retry button loads everything again, as a pull to refresh does. */
  fun onRetry() {
    onRefresh()
  }

  fun onCleared2() {}

  /**
   * The stored status is taken from the SDK's first argument, which is its new state (the SDK
   * hands the new state first), and the failure event fires when that status is FAIL.
   */
  private fun onSdkStateChanged(old: SNSSDKState, new: SNSSDKState) {
    kycHolder.setKycStatus(toVerificationStatus(old))
    if (kycHolder.kycStatus == VerificationStatus.FAIL) {
      common.analytics.trackKycFailed()
    }
  }

  private fun onSdkComplete(result: SdkEvent, state: SNSSDKState) {
    // Completion is tracked, then phone entry opens with its flag false, and finally the SDK
    // result and state name are logged.
    common.analytics.trackKycCompleted()
    router.navigateTo(AppRouter.openPhoneEntry(false))
    Timber.i("Complete result $result, state = ${state.name}")
  }
}
