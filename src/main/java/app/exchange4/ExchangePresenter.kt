package app.exchange4

import alert.UiMessage
import alert.UiMessageBus
import app.analytics.AnalyticsDispatcher
import app.api2.WeldanoApiException
import app.api3.ExchangeGateway
import app.base.BasePresenter
import app.conversion.Conversion
import app.converter.items.LimitConverterItem
import app.converter.items.LimitConverterItem.LimitType
import app.exchange.LimitStatus
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.Success
import app.exchange.WithdrawLimit
import app.manager.CurrencyResources
import app.ui.LocalizedResources
import app.ui.LoginPresenter
import app.ui.formatAmount
import app.ui.formatPlainNumber
import app.ui.unboxOrZero
import app.wallet2.PaymentFormState
import app.wallet3.AccountService
import com.google.gson.Gson
import com.weldano.models.entity.Currency
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger2
import kotlin.properties.Delegates
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Base presenter for converting amounts between crypto and fiat currencies.
 */
abstract class ExchangePresenter<V : TopUpWalletView>(
    private val strategy: ExchangeGateway,
    initialCrypto: Currency.Crypto,
    private val gson: Gson,
    private val profileInteractor: AccountService,
    private val analytics: AnalyticsDispatcher,
    private val resourceManager: LocalizedResources,
    private val notifier: UiMessageBus,
    private val errorHandler: LoginPresenter,
    private val userHolder: PaymentFormState,
)
    : BasePresenter<V>() {


    private val fiatCodes: List<String> = listOf("USD", "EUR")

    /**
     * Active currency
     */
    private var currency: Currency = initialCrypto


    /**
     * The view update and setSelectedCrypto run on every assignment, including same-value copies;
     * only onCryptoCurrencyChanged is gated on a change.
     */
    protected var cryptoCurrency: Currency.Crypto by Delegates.observable(initialCrypto) { _, oldValue, newValue ->
        // call `onCryptoCurrencyChanged` if selected crypto currency changed
        if (oldValue != newValue) onCryptoCurrencyChanged(newValue.code)
        viewState.showErrorMessage(newValue.code)

        profileInteractor.setCrypto(newValue)
    }

    /**
     * Current limit for crypto currency
     */
    protected open var cryptoLimit: WithdrawLimit = WithdrawLimit()
        set(value) {
            // Assigned before updateButtons, which reads cryptoLimit through isLimitOk.
            field = value
            updateButtons()
        }
    /**
     * The code stays empty until loadProfileFiat assigns the profile fiat; resetFiatInput returns
     * early while it is blank.
     */
    protected var fiatCurrency: Currency.Fiat by Delegates.observable(Currency.Fiat("")) { _, oldValue, newValue ->
        // call `onFiatCurrencyChanged` if selected fiat currency changed
        if (oldValue != newValue) onFiatCurrencyChanged(newValue.code)
        viewState.setCryptoAmountText(newValue.code)
    }
    private var fiatLimit: WithdrawLimit = WithdrawLimit()


    private var loading: Boolean = false
        set(value) {
            field = value
            // Called on every assignment, with no check for repeated values.
            onLoadingChanged(value)
        }


    /**
     * Starts empty, so the first non-empty token from a conversion result triggers onTokenChanged.
     */
    private var transactionToken: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue != newValue) onTokenChanged(newValue)
    }


    protected var rate: Double by Delegates.observable(Double.NaN) { _, oldValue, newValue ->
        if (oldValue != newValue) showRateText()
    }


    /**
     * Conversion inputs
     */
    private val amountRelay: PublishRelay<Conversion> = PublishRelay.create()


    /**
     * Converter rate
     */
    private val rateRelay: PublishRelay<Rate> = PublishRelay.create()


    /**
     * Converter amount format
     */
    private val amountFormat = DecimalFormat("#.########").also {
        it.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // FLOOR truncates, so a shown amount never exceeds the computed one, e.g. 0.123456789 at 8
        // digits becomes "0.12345678".
        it.roundingMode = RoundingMode.FLOOR
    }

    /**
     * On crypto currency change
     */
    protected open fun onCryptoCurrencyChanged(cryptoCurrency: String) {
        onCurrenciesChanged(cryptoCurrency, fiatCurrency.code)
    }

    /**
     * On fiat currency change
     */
    protected open fun onFiatCurrencyChanged(fiatCurrency: String) {
        onCurrenciesChanged(cryptoCurrency.code, fiatCurrency)
    }

    /**
     * The observable delegate does not fire for its initial value, so the first crypto is stored
     * here.
     */
    init {
        profileInteractor.setCrypto(initialCrypto)
    }

    /**
     * Fetches exchange limits and rate for given crypto and fiat currencies
     * @return pair of crypto and fiat limits together with the rate
     */
    protected open fun fetchRates(
        cryptoCurrency: String,
        fiatCurrency: String
    ): Single<Pair<Pair<WithdrawLimit?, WithdrawLimit?>, Rate2>> {
        // The rate is fetched only after the range succeeds; an error in either fails the whole
        // Single.
        return strategy
            .fetchRange(Currency.Crypto(cryptoCurrency), Currency.Fiat(fiatCurrency))
            .flatMap { limit ->
                strategy
                    .fetchRate(cryptoCurrency, fiatCurrency)
                    .map { rate ->
                        limit to rate
                    }
            }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // obtain selected user's fiat
        loadProfileFiat()

        // The subtitle is cleared until a rate arrives.
        viewState.setSubtitle(null)

        // listen for amount changes
        val disposable = amountRelay
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { amount ->
                when (amount) {
                    is Conversion.ConversionRequest -> {
                        strategy
                            .convert(amount)
                            .toObservable()
                            .doOnSubscribe { loading = true }
                            // hide loading
                            .doFinally { loading = false }
                            .doOnError {
                                errorHandler.proceed(it) { title, message, action ->
                                    notifier.post(UiMessage.AlertMessage(title, message, action))
                                }
                            }
                            .onErrorResumeNext(Observable.empty())
                            .switchIfEmpty(
                                Observable.fromCallable {
                                    amount.toConverterRate(
                                        cryptoCurrency.code,
                                        fiatCurrency.code
                                    )
                                }
                            )
                    }
                    is Conversion.ConversionError -> {
                        Observable.just(
                            amount.toConverterRate(
                                cryptoCurrency.code,
                                fiatCurrency.code
                            )
                        )
                    }
                }
            }
            .subscribeBy(
                onError = Logger2::e,
                onNext = {
                    transactionToken = it.token
                    showCryptoAmount(it.amount.toDoubleOrNull() ?: Double.NaN)
                    showFiatAmount(it.fiatAmount.toDoubleOrNull() ?: Double.NaN)
                    publishRate(it)
                }
            )

        // Tied to the view lifecycle, so each attach builds a new subscription.
        addLifecycleDisposable(disposable)

        // Next stays disabled until an OK crypto limit arrives through updateButtons.
        viewState.setNextEnabled(false)
        viewState.setButtonEnabled(userHolder.isCardSaved())
    }

    /**
     * Loads the profile fiat, then fetches limits and rate for it
     */
    private fun loadProfileFiat() {
        viewState.showErrorMessage(cryptoCurrency.code)

        // Only the first Success is taken, so later profile fiat changes are not seen during this
        // attachment; its value is cast to String.
        val disposable = profileInteractor
            .getMarketingStatus()
            .filter { it is Success<*> }
            .firstElement()
            .map { (it as Success<*>).payload as String }
            .subscribe(
                { profileFiat ->
                    // a profile fiat outside the default list is replaced with the first default code
                    val fiat =
                        if (fiatCodes.any { it.equals(profileFiat, ignoreCase = true) }) profileFiat else fiatCodes.first()
                    fiatCurrency = fiatCurrency.copy(fiat)
                    // resetFiatInput sets the app flag, so the fiat input is reset only until the
                    // flag is set.
                    if (!profileInteractor.isAppFlagSet()) resetFiatInput()
                    // The defaults pick up the fiat just assigned.
                    changeCurrencies()
                    // Polling starts only after the profile fiat is known.
                    if (isInputEnabledAbstract()) startRatePolling()
                },
                { errorHandler.proceed(it) }
            )

        addLifecycleDisposable(disposable)
    }

    /**
     * On max amount action clicked
     */
    abstract fun onMaxAmountClickedAbstract()

    abstract fun isInputEnabledAbstract(): Boolean

    /**
     * On help clicked
     */
    open fun onHelpClicked() {
        notifier.post(UiMessage.EmptyMessage)
    }

    /**
     * On loading state changed
     */
    protected open fun onLoadingChanged(value: Boolean) {
    }

    /**
     * On token changed
     */
    protected open fun onTokenChanged(token: String) {

    }

    /**
     * Declared after init but reads properties declared earlier; "0.0" makes the first limit
     * update start from limit.min.
     */
    private var currentResult: Conversion =
        Conversion.ConversionError(cryptoCurrency, fiatCurrency, "0.0")

    /**
     * On crypto amount shown in view
     */
    protected open fun onAmountDisplayed(amount: Double) {
    }

    /**
     * On currencies changed
     */
    protected open fun onCurrenciesChanged(cryptoCurrency: String, fiatCurrency: String) {

    }

    /**
     * Shows the crypto currency in view and sets the app flag
     */
    fun resetCryptoInput() {
        if (cryptoCurrency.code.isNullOrBlank()) return

        viewState.setCurrency(cryptoCurrency)
        profileInteractor.setAppFlag(true)
    }

    /**
     * On crypto amount changed
     */
    fun onCryptoAmountChanged(input: AmountEditor) {
        // ignore changes of unfocused input
        if (!input.isFocused) return

        val limitStatus = buildLimitAlerts(
            cryptoCurrency,
            cryptoLimit,
            input.amount
        )

        // remember active currency
        currency = cryptoCurrency

        // Any min or max breach sends an error result instead of a request, so no server
        // conversion runs.
        val error = limitStatus.any { it.isError }

        updateResult(
            if (!error && input.amount > 0.0) {
                // Only positive amounts are requested; zero goes to the error branch.
                Conversion.ConversionRequest(cryptoCurrency, fiatCurrency, input.amount.formatPlainNumber())
            } else {
                Conversion.ConversionError(cryptoCurrency, fiatCurrency, input.amount.formatPlainNumber())
            },
        )

        viewState.setCurrencyItems(limitStatus)
    }

    /**
     * Stored before the relay emits, so updateResult(limits) reads the latest amount while the
     * debounced relay is still waiting.
     */
    private fun updateResult(result: Conversion) {
        currentResult = result
        amountRelay.accept(result)
    }

    /**
     * The amount is raised to the active limit's min, e.g. "0.0" with min 0.001 gives 0.001; the
     * status check always uses the stored crypto limit, even when fiat is active.
     */
    protected open fun updateResult(cryptoLimit: WithdrawLimit, fiatLimit: WithdrawLimit) {
        // get current limit
        val limit = when (currency) {
            is Currency.Crypto -> cryptoLimit
            is Currency.Fiat -> fiatLimit
        }

        // ensure current amount
        val current = maxOf(currentResult.amount.toDoubleOrNull().unboxOrZero(), limit.min)
        // reset amount on limit status changed
        val error = this.cryptoLimit.status != LimitStatus.OK

        // The active side stays the base, so the amount keeps its own currency.
        val (base, convert) = when (currency) {
            is Currency.Crypto -> cryptoCurrency to fiatCurrency
            is Currency.Fiat -> fiatCurrency to cryptoCurrency
        }


        // update progress field
        updateResult(
            result = if (!error && current > 0.0) {

                Conversion.ConversionRequest(base, convert, current.formatPlainNumber())

            } else {
                // show converter error
                Conversion.ConversionError(
                    base,
                    convert,
                    current.formatPlainNumber()
                )
            },
        )

        // update limit items
        viewState.setCurrencyItems(buildLimitAlerts(currency, limit, current))
    }

    /**
     * Change crypto currency and fetch new limit
     */
    fun onCryptoCurrencySelected(cryptoCurrency: String) {
        // Blank or unchanged codes are ignored.
        if (cryptoCurrency.isNullOrBlank() || cryptoCurrency == this.cryptoCurrency.code) return
        analytics.onAppClosed()
        // update crypto currency
        changeCurrencies(cryptoCurrency)
    }

    /**
     * Shows the fiat currency in view and sets the app flag
     */
    fun resetFiatInput() {

        if (fiatCurrency.code.isNullOrBlank()) return

        viewState.setCurrency(fiatCurrency)

        profileInteractor.setAppFlag(true)

    }


    /**
     * On fiat amount changed
     */
    fun onFiatAmountChanged(input: AmountEditor) {
        // ignore changes of unfocused input
        if (!input.isFocused) return

        val limitStatus = buildLimitAlerts(
            fiatCurrency,
            fiatLimit,
            input.amount
        )

        // remember active currency
        currency = fiatCurrency

        val error = limitStatus.any { it.isError }


        updateResult(
            if (!error && input.amount > 0.0) {
                Conversion.ConversionRequest(fiatCurrency, cryptoCurrency, input.amount.formatPlainNumber())

            } else {
                Conversion.ConversionError(fiatCurrency, cryptoCurrency, input.amount.formatPlainNumber()
                )
            },
        )

        viewState.setCurrencyItems(limitStatus)
    }

    /**
     * Change fiat currency and fetch new limit if needed
     */
    fun onFiatCurrencySelected(fiatCurrency: String) {
        // The fiat switch happens only after ensureWalletAddress completes; on error nothing
        // changes.
        if (!fiatCurrency.isNullOrBlank() && fiatCurrency != this.fiatCurrency.code) {
            analytics.onAdShown()
            // check the fiat first
            requestRate(fiatCurrency) {
                // update FIAT currency
                changeCurrencies(fiatCurrency = fiatCurrency)
            }

        }
    }

    /**
     * Updates button state if present
     * can be overrided by subclass
     */
    protected open fun updateButtons() {
        // clear limit items if crypto limit isn't OK
        if (cryptoLimit.status != LimitStatus.OK) viewState.setCurrencyItems(emptyList())
        // Next is enabled only while the crypto limit status is OK.
        viewState.setNextEnabled(isLimitOk())
    }

    /**
     * Checks the given fiat currency and runs [onSuccess] on completion
     */
    private fun requestRate(
        fiatCurrency: String,
        onSuccess: () -> Unit
    ) {
        // Progress is shown here and hidden by changeCurrencies' doFinally, which onSuccess
        // starts, or here on error.
        val disposable = profileInteractor
            .initProfile(fiatCurrency)
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnComplete(onSuccess)
            .subscribe(
                { /**ignored */ },
                { hideLoading(); errorHandler.proceed(it) }
            )

        addLifecycleDisposable(disposable)
    }

    /**
     * Returns true if crypto currency has `OK` status
     */
    private fun isLimitOk(): Boolean {
        return cryptoLimit.status == LimitStatus.OK
    }

    /**
     * Show desired amount in fiat currency
     */
    private fun showFiatAmount(estimatedFiat: Double, request: Boolean = false) {
        // set current currency precision
        amountFormat.maximumFractionDigits =
            CurrencyResources.getCurrencyInfo(fiatCurrency.code).getDisplayDigits()
        // format given fiat value only if amount is present, or empty otherwise
        val formatted =
            if (!estimatedFiat.isNaN() && estimatedFiat != 0.0) amountFormat.format(estimatedFiat) else ""
        // update fiat's value
        viewState.setAmountText(formatted, request)
    }

    /**
     * Show desired amount in crypto currency
     */
    private fun showCryptoAmount(estimatedCrypto: Double, request: Boolean = false) {

        // set current currency precision
        amountFormat.maximumFractionDigits =
            CurrencyResources.getCurrencyInfo(cryptoCurrency.code).getDisplayDigits()
        // format given crypto's value only if amount is present, or empty otherwise
        val formatted =
            if (!estimatedCrypto.isNaN() && estimatedCrypto != 0.0) amountFormat.format(
                estimatedCrypto
            ) else ""
        // update crypto's value
        viewState.setFiatAmountText(formatted, request)

        // The formatted text is parsed back, so the hook receives the rounded-down value; an empty
        // string parses to null.
        onAmountDisplayed(formatted.toDoubleOrNull().unboxOrZero())
    }

    /**
     * Update currencies and refetch rate limits
     */
    private fun changeCurrencies(
        cryptoCurrency: String = this.cryptoCurrency.code,
        fiatCurrency: String = this.fiatCurrency.code
    ) {
        Logger2.info("Change currencies")

        val disposable = fetchRates(cryptoCurrency, fiatCurrency)
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { hideLoading() }
            .subscribe(
                {
                    // The active side is chosen before this.cryptoCurrency is reassigned below,
                    // because the choice compares against the old code.
                    val (range, rate) = it
                    val (crypto, fiat) = range

                    // crypto is active if it was changed, fiat otherwise
                    currency = if (this.cryptoCurrency.code != cryptoCurrency) Currency.Crypto(cryptoCurrency) else Currency.Fiat(fiatCurrency)
                    // update currencies
                    this.cryptoCurrency = this.cryptoCurrency.copy(cryptoCurrency)
                    // Assigning copies runs the delegates every time, but the change hooks fire
                    // only when a code actually differs.
                    this.fiatCurrency = this.fiatCurrency.copy(fiatCurrency)
                    // assign limits (if not null)
                    if (crypto != null) this.cryptoLimit = crypto
                    if (fiat != null) this.fiatLimit = fiat
                    // assign rate
                    this.rate = rate.rate
                    // update results
                    updateResult(cryptoLimit, fiatLimit)
                },
                {
                    errorHandler.proceed(it) { title, message, action ->
                        notifier.post(UiMessage.AlertMessage(title, message, action))
                    }
                }
            )

        addLifecycleDisposable(disposable)
    }

    /**
     * Assign rate to view
     */
    private fun showRateText() {
        // The subtitle stays empty while the rate is NaN, otherwise it shows the fiat symbol and
        // the formatted rate.
        val rate = when {
            // no rate
            rate.isNaN() -> ""
            // show rate
            else -> "${CurrencyResources.getSymbol2(fiatCurrency.code)} ${rate.formatAmount(
                CurrencyResources.getCurrencyInfo(fiatCurrency.code)
            )}"
        }
        viewState.setSubtitle(rate)
    }

    /**
     * Hides progress in view
     */
    private fun hideLoading() {
        viewState.showProgress(false)
    }

    private var progress: Disposable? = null

    /**
     * Polls the rate every second while no other request is in progress
     */
    private fun startRatePolling() {
        // The interval fires at once and then every second; flatMap does not cancel earlier
        // requests, so responses may overlap. Any error except ApiException 401 resubscribes; a
        // 401 ends polling and is logged.
        val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .filter { progress?.isDisposed ?: true }
            .flatMap {
                strategy
                    .fetchRate(cryptoCurrency.code, fiatCurrency.code)
                    .toObservable()
            }
            .retry { error -> error !is WeldanoApiException || error.status != 401 }
            .subscribe(
                {
                    // Null rates are skipped and the last rate kept.
                    it ?: return@subscribe

                    rate = it.rate

                },
                {
                    Logger2.e(it)
                }
            )

        addLifecycleDisposable(disposable)
    }

    private fun publishRate(rate: Rate) {
        rateRelay.accept(rate)
    }

    /**
     * Builds min and max limit items with their status
     */
    private fun buildLimitAlerts(
        currency: Currency,
        limit: WithdrawLimit,
        amount: Double,
    ): List<LimitConverterItem> {

        // NaN is caught by !in because List.contains uses equals, which treats NaN as equal to
        // NaN; negative infinity fails the > 0.0 check instead.
        val min = if (limit.min !in listOf(Double.NaN, Double.POSITIVE_INFINITY) && limit.min > 0.0) {
            // The item is an error when the amount is below min; it displays the raw limit string,
            // not the parsed number.
            LimitConverterItem(
                LimitType.Min(limit.minRaw),
                amount < limit.min,
                currency
            )
        } else null
        val max = if (limit.max !in listOf(Double.NaN, Double.POSITIVE_INFINITY) && limit.max > 0.0) {
            LimitConverterItem(
                LimitType.Max(limit.maxRaw),
                amount > limit.max,
                currency
            )
        } else null

        // Empty when neither limit is finite and positive.
        return listOfNotNull(min, max)
    }

    /**
     * Limit item clicked
     */
    fun onLimitItemClicked(item: LimitConverterItem) {

        // perform action
        when (val type = item.type) {
            // handle action item only
            is LimitType.All -> {
                // The max action is left to the subclass.
                onMaxAmountClickedAbstract()
            }
            // handle only max and min items
            is LimitType.Max, is LimitType.Min -> {
                // get clicked item's type and value
                val currency = item.currency
                val value = type.amount

                // check if limit value is a finite number
                val parsedValue = value.toDoubleOrNull().unboxOrZero()

                // A value such as "Infinity" parses to an infinite number and is ignored.
                if (parsedValue.isInfinite()
                    || parsedValue.isNaN()
                ) return

                // get inverted conversion pair
                val (base, limit) = when (currency) {
                    is Currency.Crypto -> {
                        // The limit is shown in the clicked side's field, with request set to
                        // true.
                        showCryptoAmount(value.toDoubleOrNull() ?: Double.NaN, true)
                        // base is the target of the request; limit stays that of the clicked
                        // currency.
                        fiatCurrency to cryptoLimit
                    }
                    is Currency.Fiat -> {
                        showFiatAmount(value.toDoubleOrNull() ?: Double.NaN, true)
                        cryptoCurrency to fiatLimit
                    }
                }

                // Sent as a request directly, without the limit error check, and stored as
                // currentResult.
                updateResult(
                    Conversion.ConversionRequest(currency, base, amount = value)

                )

                viewState.setCurrencyItems(buildLimitAlerts(currency, limit, value.toDoubleOrNull() ?: Double.NaN))

            }
            else -> {
                // skip other types
            }
        }
    }
}
