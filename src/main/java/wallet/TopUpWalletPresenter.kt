/*
 * Drives the top-up wallet screen. It loads the crypto wallets, chooses a balance mode, fetches an
 * exchange rate for the selected wallet, and routes to the buy, sell or top-up flows. Wallet
 * loading starts in attachView, which calls subscribeWallets only for a crypto currency. That
 * result selects the first wallet, and the wallet's rate request is held in rateSubscription. A
 * separate history subscription restarts on each fiat currency emission and is kept in
 * balanceSubscription. The setter helpers dispose the previous subscription before storing a new
 * one, and detachView disposes both.
 */
package wallet

import app.ui.toBadgeColor

import app.analytics.AnalyticsDispatcher
import app.auth.AppRouter
import app.base.BasePresenter
import app.analytics.params.Enrollment
import app.flow.FlowRouter
import logging.Logger2
import app.manager.CurrencyResources
import app.manager.MessengerManager
import app.prefs.CurrencyHolder
import io.reactivex.disposables.Disposable
import app.ui.formatRate
import app.ui.asObservable
import io.reactivex.rxkotlin.subscribeBy
import app.wallet3.AccountService
import app.wallet3.ZenteDorUseCase
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Wallet
import com.weldano.ui.transaction.topup.TransactionInitialScreen
import com.weldano.ui.views.wallet.WalletMode

class TopUpWalletPresenter(
    private val analytics: AnalyticsDispatcher,
    private val flowRouter: FlowRouter,
    private val messengerManager: MessengerManager,
    private val walletInteractor: IbanWalletQueries,
    private val buyInteractor: ZenteDorUseCase,
    private val profileInteractor: AccountService,
    private val currency: Currency,
    currencyHolder: CurrencyHolder,
) : BasePresenter<TopUpView>() {

    /**
     * Holds the history-flow subscription started from init; it changes only through
     * setWalletSubscription.
     */
    private var balanceSubscription: Disposable? = null
    /**
     * Holds the pending exchange rate request for the selected wallet; it changes only through
     * setRateSubscription.
     */
    private var rateSubscription: Disposable? = null
    /**
     * Holds the last wallet passed to selectWallet, so a repeated selection of an equal wallet is
     * skipped.
     */
    private var selectedWallet: Wallet? = null

    init {
        // The first lambda is the error handler and the trailing one handles each fiat currency
        // value. Every emission disposes the previous history subscription and opens a new one.
        addLifecycleDisposable(currencyHolder.observeFiatCurrency().asObservable().subscribeBy({ /* nothing */ }) {
            setWalletSubscription(walletInteractor.getHistoryFlow()
                .subscribe({ /* nothing */ }, { /* nothing */ })
            )
        })
    }

    private fun updateBalanceView(balance: Double) {
        // Only an exact 0.0 gives demo mode; any other value, negative included, gives full mode.
        val mode = if (balance == 0.0) {
            WalletMode.DemoMode(currency)
        } else {
            WalletMode.FullMode(currency)
        }
        viewState.setBalanceState(mode)
    }

    private fun subscribeWallets(currency: Currency.Crypto) {
        val walletsRx = walletInteractor.getCryptoWallets()
        addLifecycleDisposable(
            walletsRx
                .doOnError { Logger2.warn(it) }
                .subscribe({
                // With no wallets, the list holds a single placeholder entry built with the
                // all_wallets marker and -1.0 as its last argument.
                var wallets = if (it.isEmpty()) {
                    listOf(CryptoWallet("all_wallets", 0.0, "", -1.0))
                } else {
                    val newList = mutableListOf<CryptoWallet>()
                    it.forEach { wallet ->
                        // Aggregate entry over all wallets goes first
                        if (newList.isEmpty()) {
                            var newbalance = 0.0
                            var newName = ""
                            it.forEach { wallet ->
                                newbalance += wallet.balance
                                // The aggregate takes the fiatCurrency of the last wallet in the
                                // list.
                                newName = wallet.fiatCurrency
                            }
                            newList.add(CryptoWallet("all_wallets", 0.0, newName, newbalance))
                        }
                        newList.add(wallet)
                    }
                    newList
                }
                // For a specific currency, only entries with a matching currencyCode are kept,
                // which can leave the list empty.
                if (!currency.isAll) { wallets = wallets.filter { wallet ->
                    wallet.currencyCode == currency.code
                }}
                // The first remaining entry becomes the selection; an empty list selects nothing.
                wallets.firstOrNull()?.let {
                    Logger2.info("onWalletSelected")
                    selectWallet(it)
                }
                // The largest amount decides the mode, and an empty list falls back to 0.0 and so
                // to demo mode.
                updateBalanceView(wallets.maxByOrNull { it.amount }?.amount ?: 0.0)
                viewState.setWallets(wallets)
                viewState.setCurrencies(wallets.map { Currency.Crypto(it.currencyCode) })
            }, {
                // doOnError has already logged the failure; here the view is only switched to
                // loading.
                viewState.showLoading()
            })
        )
    }

    fun selectWallet(wallet: Wallet) {
        // An equal wallet returns early, so its rate request is not restarted.
        if (selectedWallet == wallet) { return }
        selectedWallet = wallet
        // Clearing first means an aggregate entry or a failed request leaves no stale rate on
        // screen.
        viewState.setRateText("")
        if (wallet is CryptoWallet) {
            // The aggregate entry has no single currency, so no rate is requested and the text
            // stays empty.
            if (wallet.currencyCode == "all_wallets") { return }
            // Replacing the subscription disposes any earlier request, so a slower earlier rate
            // cannot overwrite this one.
            setRateSubscription(
                buyInteractor.getExchangeRateBuy(wallet.currencyCode, wallet.fiatCurrency).subscribeBy(
                    { Logger2.error(it) }
                ) {
                    // The decimal places come from the display digits of the target currency.
                    val targetRate = formatRate(
                        rate = it.rate,
                        decimal = CurrencyResources.getCurrencyInfo(it.to).getDisplayDigits(),
                        removeEmptyNumbers = false
                    )
                    viewState.setRateText("1 ${it.from} \u2248 $targetRate ${it.to}")
                }
            )
        }
    }

    fun openBuy(currency: Currency) {
        // A fiat currency opens the buy selector with the profile's selected crypto; a crypto
        // currency opens the sell selector.
        if (currency is Currency.Fiat) {
            val selectedCrypto = profileInteractor.getSelectedCrypto()
            flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.ValreNor(currency, selectedCrypto)))
        } else if (currency is Currency.Crypto) {
            // The all-currencies entry is replaced by the profile's selected crypto for both
            // analytics and navigation.
            val cryptoCurrency = if (currency.isAll) profileInteractor.getSelectedCrypto() else currency
            // The badge color derived from the user's limits goes out with the analytics event.
            val badge = profileInteractor.getUserLimits().toBadgeColor()
            analytics.logSellOpened(badge, Enrollment.WALLET, cryptoCurrency.code)
            flowRouter.navigateTo(AppRouter.openSellSelector(cryptoCurrency))
        }
    }

    fun openSelector(currency: Currency) {
        // A fiat currency leads to no action; only a crypto currency opens the selector screen.
        if (currency is Currency.Fiat) {
        } else if (currency is Currency.Crypto) {
            val cryptoCurrency = if (currency.isAll) { profileInteractor.getSelectedCrypto() } else { currency }
            val badge = profileInteractor.getUserLimits().toBadgeColor()
            analytics.logSelectorOpened(badge, Enrollment.WALLET, cryptoCurrency.code)
            flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.Selector(cryptoCurrency)))
        }
    }

    fun openTopUp(currency: Currency) {
        // As in openSelector, only a crypto currency navigates, here to the from-wallet start
        // screen.
        if (currency is Currency.Fiat) {

        } else if (currency is Currency.Crypto) {
            val cryptoCurrency = if (currency.isAll) { profileInteractor.getSelectedCrypto() } else { currency }
            val badge = profileInteractor.getUserLimits().toBadgeColor()
            analytics.logTopUpOpened(badge, Enrollment.WALLET, cryptoCurrency.code)
            flowRouter.navigateTo(AppRouter.openBuySelector(TransactionInitialScreen.FromWallet(cryptoCurrency)))
        }
    }

    fun goBack() {
        flowRouter.exit()
    }

    /**
     * Shows the messenger and ignores its result. Errors are logged, and the subscription ends
     * with the presenter lifecycle.
     */
    fun loadWallets() {
        addLifecycleDisposable(
            messengerManager.showMessengerRx()
                .subscribe({ /* nothing */ }, { Logger2.error(it) })
        )
    }

    override fun detachView(view: TopUpView?) {
        // Both held subscriptions are disposed before detaching, so their callbacks stop reaching
        // this view.
        setWalletSubscription(null)
        setRateSubscription(null)
        super.detachView(view)
    }

    override fun attachView(view: TopUpView?) {
        super.attachView(view)
        // The screen starts in demo mode until a wallet list reports a nonzero amount.
        updateBalanceView(0.0)
        if (currency is Currency.Fiat) {
        } else if (currency is Currency.Crypto) {
            subscribeWallets(currency)
        }
    }

    /**
     * Disposes the previous rate request before storing the new one; passing null only cancels.
     */
    private fun setRateSubscription(sub: Disposable?) {
        val oldSub = rateSubscription
        oldSub?.dispose()
        rateSubscription = sub
    }

    /**
     * Follows the same replace-and-dispose rule as setRateSubscription, applied to the history
     * subscription.
     */
    private fun setWalletSubscription(sub: Disposable?) {
        val oldSub = balanceSubscription
        oldSub?.dispose()
        balanceSubscription = sub
    }
}
