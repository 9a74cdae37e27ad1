/*
 * Wraps ApiService calls for wallets, transactions, limits, quotes and IBAN accounts as RxJava
 * Singles and Observables that subscribe on the io scheduler and deliver on the main scheduler,
 * and many of them pass failures to ErrorHandler. Wallet balances are cached in BehaviorRelays
 * keyed by currency code, plus an "all_wallets" summary key. loadCryptoWallets moves every known
 * key through Loading, then Success or Failure, so getCryptoWallet subscribers see each state
 * change. The crypto and IBAN wallet lists sit in relays seeded with empty lists, which
 * getCryptoWallets and getIbanWallets fill on demand. Quote methods split the two currencies into
 * a crypto and a fiat side and pass raw quotes through transformers.
 */
package repository

import com.jakewharton.rxrelay2.BehaviorRelay
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.IBANWallet
import com.weldano.models.entity.Transaction
import com.weldano.models.entity.response.FiatBalanceResponse
import com.weldano.models.entity.response.WalletResponse
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.models.entity.response.iban.PaymentDetails
import com.unstoppabledomains.exceptions.ns.NSExceptionCode
import com.unstoppabledomains.exceptions.ns.NamingServiceException
import com.unstoppabledomains.resolution.Resolution
import responses.ConvertResponse
import app.ui.ClipboardHelper
import app.ui.ErrorHandler
import app.ui.LocalizedResources
import app.exchange.ApiResponse
import app.exchange.Rate2
import app.exchange.LimitPeriod
import app.exchange.OperationType
import app.exchange.IbanType
import app.exchange.Rate as QuoteRate
import app.exchange.RankedLimit
import app.exchange.Rate
import app.exchange.TransactionStatusResponse
import app.verify.VerifyResponse
import app.exchange.WalletAddress
import app.exchange.WithdrawFeeEstimate
import app.exchange.WithdrawLimit
import exception.DomainResolveException
import exception.UnregisteredDomainException
import app.exceptions.NullMessageException
import app.exceptions.PlainException
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import app.api2.ApiService
import app.api2.ResultFactory
import app.payment.PaymentAlias
import app.iban.BuyProcessResponse
import app.iban.SellProcessResponse
import app.entity.response.TxPair
import app.entity.response.TxSide
import app.trade.BuyRequest
import app.trade.SellRequest
import app.trade.WithdrawRequest
import app.base.Empty
import app.base.Failure
import app.base.Loading
import app.base.Resource
import app.base.Success
import app.wallet2.PaymentFormState
import transformer.ConvertQuoteTransformer
import transformer.EstimateTransformer
import transformer.ExchangeQuoteTransformer
import transformer.quoteSourceOf
import app.exchange.QuoteSource

/**
 * Network calls go through api, the Rx chains take their io and main schedulers from schedulers,
 * and errorHandler receives errors wherever a doOnError is attached.
 */
class WalletRepository(
    private val api: ApiService,
    private val schedulers: ResultFactory,
    private val clipboardManager: ClipboardHelper,
    private val userHolder: PaymentFormState,
    private val resourceManager: LocalizedResources,
    private val errorHandler: ErrorHandler,
) {
    /**
     * Picks the first period the limit reports as available, in the order day, week, month,
     * cumulative, and falls back to DEFAULT, so the result always holds exactly one RankedLimit.
     * For example, a limit with no day period but an available week period gives
     * [RankedLimit(currency, operationType, WEEK, limit)], and getWithdrawLimits flattens these
     * into one entry per WithdrawLimit.
     */
    fun buildLimitsFor(
        currency: String,
        operationType: OperationType,
        limit: WithdrawLimit
    ): List<RankedLimit> =
        when {
            limit.isDayAvailable() -> mutableListOf(RankedLimit(currency, operationType, LimitPeriod.DAY, limit))
            limit.isWeekAvailable() -> mutableListOf(RankedLimit(currency, operationType, LimitPeriod.WEEK, limit))
            limit.isMonthAvailable() -> mutableListOf(RankedLimit(currency, operationType, LimitPeriod.MONTH, limit))
            limit.isCumulativeDefined() -> mutableListOf(RankedLimit(currency, operationType, LimitPeriod.CUMULATIVE, limit))
            else -> mutableListOf(RankedLimit(currency, operationType, LimitPeriod.DEFAULT, limit))
        }

    /**
     * The selected IBAN wallet: getIbanWalletList sets it to the first wallet of each loaded list,
     * or to null when that list is empty, and getIbanOrNull reads it back.
     */
    private var iban: IBANWallet? = null
    /**
     * Resolution is built only when resolveDomain first runs, which is on the io scheduler;
     * Kotlin's default lazy mode is synchronized, so concurrent first calls still share one
     * instance.
     */
    private val resolution: Lazy<Resolution> = lazy { Resolution() }
    private val resolutionInstance: Resolution get() = resolution.value

    fun getTransactions(
        limit: Int,
        offset: Int,
        currency: Currency,
        type: String? = null,
        types: List<String>? = null
    ): Single<List<Transaction>> =
        Single.defer {
            // Null means no currency filter is sent: that happens when the code is empty or the
            // currency is a Crypto with isAll true; any other currency sends its own code.
            val currencyCode =
                if (currency.code.isNotEmpty() && (currency as? Currency.Crypto)?.isAll != true) currency.code else null
            // Built inside Single.defer, so currencyCode is worked out again on each subscription.
            // Null data becomes an empty list, and only the first page (offset 0) updates
            // userHolder, with true when that page has any transactions; later pages leave it as
            // it is.
            api.getTransactions(limit, offset, currencyCode, type, types)
                .map { it.data.orEmpty() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .doOnError { errorHandler.proceed(it) }
                .doOnSuccess { transactions ->
                    if (offset == 0) userHolder.setLoading(transactions.isNotEmpty())
                }
        }

    /**
     * One relay per currency code, plus "all_wallets". Entries are created during loads on the io
     * thread and by getCryptoWallet on the caller's thread, which is why a ConcurrentHashMap holds
     * them.
     */
    private val walletSubjects = ConcurrentHashMap<String, BehaviorRelay<Resource<WalletResponse>>>()

    /**
     * Starts as a default IbanDetails and changes only through setIbanDetails; paymentDetails
     * below works the same way through setPaymentDetails.
     */
    private var ibanDetails = IbanDetails()

    private var paymentDetails = PaymentDetails()

    // Creates the relay on first use; the value is pushed to it in any case
    private fun storeWallet(key: String, resource: Resource<WalletResponse>) {
        walletSubjects.getOrPut(key) {
            BehaviorRelay.create<Resource<WalletResponse>>().apply {
                accept(resource)
            }
        }.accept(resource)
    }

    /**
     * Seeded with an empty list so that the first getCryptoWallets subscriber starts a load;
     * ibanWalletsSubject below is seeded the same way for getIbanWallets.
     */
    private val cryptoWalletsSubject: BehaviorRelay<List<CryptoWallet>> = BehaviorRelay.create<List<CryptoWallet>>().apply {
        accept(listOf())
    }

    private val ibanWalletsSubject: BehaviorRelay<List<IBANWallet>> = BehaviorRelay.create<List<IBANWallet>>().apply {
        accept(listOf())
    }

    /**
     * A null data map gives an empty pair list; the summary is still stored, with a fiat total of
     * 0.0. Because doOnNext runs before flatMapIterable, "all_wallets" is updated before any
     * per-currency pair is emitted.
     */
    private fun toWalletPairs(response: ApiResponse<HashMap<String, WalletResponse>>): Observable<Pair<String, WalletResponse>> =
        Observable.just(response.data?.map { (key, value) -> key to value } ?: emptyList())
            .doOnNext { pairs ->
                var fiatAmount = 0.0
                var fiatCurrency = ""
                // Amounts are added whatever their currency, and the summary takes the
                // fiatCurrency of the wallet iterated last. For example, BTC with 100.0 EUR and
                // ETH with 50.0 EUR give a total of 150.0 and one FiatBalanceResponse(EUR, 150.0).
                for ((_, wallet) in pairs) {
                    fiatAmount += wallet.fiatBalance
                    fiatCurrency = wallet.fiatCurrency
                }
                // Summary entry holding the fiat total of all wallets
                storeWallet(
                    "all_wallets",
                    Success(
                        WalletResponse(
                            "",
                            0.0,
                            fiatCurrency,
                            fiatAmount,
                            listOf(FiatBalanceResponse(fiatCurrency, fiatAmount))
                        )
                    )
                )
            }
            .flatMapIterable { it }

    /**
     * Fetches wallets priced in the given fiat and returns them as a map, with null data as an
     * empty map; unlike loadCryptoWallets it does not touch any relay.
     */
    fun getWallets(fiat: Currency.Fiat): Single<HashMap<String, WalletResponse>> =
        api.getWallets(fiat.code)
            .map { it.data ?: hashMapOf() }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Order of effects: on subscribe, every known key goes to Loading; each returned wallet goes
     * to Success; on error, every key goes to Failure; the final list is pushed to
     * cryptoWalletsSubject. A key known before the load but missing from the response stays in
     * Loading.
     */
    fun loadCryptoWallets(): Single<List<CryptoWallet>> =
        api.getWallets(null)
            .flatMapObservable { toWalletPairs(it) }
            .doOnSubscribe {
                // The ConcurrentHashMap key view is weakly consistent, so it can be iterated while
                // other threads add keys.
                for (key in walletSubjects.keys) {
                    // The new Loading state carries the data of the key's current value, so the
                    // previous balance stays readable while loading; Failure at the error step
                    // does the same.
                    storeWallet(key, Loading(walletSubjects[key]?.value?.data()))
                }
            }
            .doOnNext { (key, wallet) -> storeWallet(key, Success(wallet)) }
            .doOnError { error ->
                for (key in walletSubjects.keys) {
                    storeWallet(key, Failure(walletSubjects[key]?.value?.data(), error))
                }
            }
            .map { (code, wallet) -> CryptoWallet(code, wallet) }
            .toList()
            .doOnSuccess { cryptoWalletsSubject.accept(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * The null check on data throws inside map, so a response without data fails the Single. No
     * errorHandler is attached here; the errors reach only the subscriber, or getIbanWallets'
     * onErrorReturn.
     */
    fun getIbanWalletList(): Single<List<IBANWallet>> =
        api.getIbanWalletList()
            .map { response ->
                val list = response.data!!
                // The first wallet becomes the selected one; an empty list clears the selection to
                // null.
                setIban(list.firstOrNull())
                // Pushing here feeds getIbanWallets' switchMap, which passes a non-empty list
                // straight through.
                ibanWalletsSubject.accept(list)
                list
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * An empty list triggers a load. A failed load emits the empty list again instead of an error,
     * so subscribers never see an error. A successful load pushes into the relay, and switchMap
     * then passes the non-empty list straight through; a load that finds no account pushes the
     * same empty list, which distinctUntilChanged keeps from loading again.
     */
    fun getIbanWallets(): Observable<List<IBANWallet>> = ibanWalletsSubject
        .distinctUntilChanged()
        .switchMap { list ->
            if (list.isEmpty())
                getIbanWalletList()
                    .toObservable()
                    .onErrorReturn { list }
            else
                Observable.just(list)
        }
        .observeOn(schedulers.main())

    fun getIbanOrNull() = this.iban

    fun setIban(iban: IBANWallet?) {
        this.iban = iban
    }

    /**
     * The loaded wallets are pushed to the relay as one list, and one Unit is returned per
     * wallet.
     */
    suspend fun updateIbans(): List<Unit> =
        api.getIbanWallets()
            .also { wallets -> ibanWalletsSubject.accept(wallets.toList()) }
            .map { }

    /**
     * Reads only the "buy" entry of the limits response; null data or a missing key gives an empty
     * map. getRatesMap and getLimitsMap below read the "withdraw" and "sell" entries of the same
     * call.
     */
    fun getLimits(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<HashMap<String, WithdrawLimit>> =
        api.getWalletLimits(crypto.code, fiat.code)
            .map { it.data?.get("buy") ?: hashMapOf() }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Returns the wallet created by api.createAccount without storing it in iban or in the relay;
     * null data fails the Single.
     */
    fun updateIban(): Single<IBANWallet> = api.createAccount()
        .map { it.data!! }
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.main())

    /**
     * Passes api's pair through unchanged, adding only error reporting and schedulers.
     */
    fun updateLimits(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit, WithdrawLimit>> =
        api.getCurrencyPair(crypto.code, fiat.code)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun getRatesMap(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<HashMap<String, WithdrawLimit>> =
        api.getWalletLimits(crypto.code, fiat.code)
            .map { it.data?.get("withdraw") ?: hashMapOf() }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun getLimitsMap(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<HashMap<String, WithdrawLimit>> =
        api.getWalletLimits(crypto.code, fiat.code)
            .doOnError { errorHandler.proceed(it) }
            .map { it.data?.get("sell") ?: hashMapOf() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * doOnError comes before the data unwrap here, so a response with null data fails without
     * reaching errorHandler; sendSellRequest places doOnError after the unwrap, so there it does.
     */
    fun sendBuyRequest(request: BuyRequest): Single<TransactionStatusResponse> =
        api.createBuy(request)
            .doOnError { errorHandler.proceed(it) }
            .flatMap { Single.just(it.data!!) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun sendSellRequest(body: SellRequest): Single<TransactionStatusResponse> =
        api.createSell(body)
            .flatMap { Single.just(it.data!!) }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Returns the whole ApiResponse, so callers read data and any other response fields
     * themselves.
     */
    fun sendWithdrawRequest(body: WithdrawRequest): Single<ApiResponse<VerifyResponse>> =
        api.createWithdrawal(body)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Sends the transaction id twice, as a call argument and as "id" in the body beside "code".
     */
    fun verifyTransaction(transactionId: String, code: String): Single<TransactionStatusResponse> =
        api.verifyBuyDescriptor(transactionId, mapOf("id" to transactionId, "code" to code))
            .doOnError { errorHandler.proceed(it) }
            .flatMap { Single.just(it.data!!) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * The response is returned as it is, with no unwrapping; retryTransaction below does the same
     * with api.getTransactionStatus.
     */
    fun confirmByToken(token: String): Single<TransactionStatusResponse> =
        api.getTransactionStatusByToken(token)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Unwraps data from the response of api.getTransactions(transactionId); null data fails after
     * doOnError, so errorHandler does not see it.
     */
    fun cancelTransaction(transactionId: String): Single<TransactionStatusResponse> =
        api.getTransactions(transactionId)
            .doOnError { errorHandler.proceed(it) }
            .flatMap { Single.just(it.data!!) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun retryTransaction(transactionId: String): Single<TransactionStatusResponse> =
        api.getTransactionStatus(transactionId)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun getBuyEstimate(fromCurrency: Currency, toCurrency: Currency, amount: String): Single<Rate> {
        val estimate = api.getBuyRateComplex(fromCurrency.code, toCurrency.code, amount)
        // Exactly one side must be Crypto and the other Fiat, in either order: EUR to BTC gives
        // crypto BTC and fiat EUR. If neither currency is Crypto, or neither is Fiat, the cast
        // throws ClassCastException at call time, before any Single exists. The other quote
        // methods split their currencies the same way.
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return estimate
            .compose(EstimateTransformer(EstimateTransformer.Buy(crypto, fiat)))
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Same as getBuyEstimate, but uses the complex sell rate and the Sell estimate mode.
     */
    fun getSellEstimate(fromCurrency: Currency, toCurrency: Currency, amount: String): Single<Rate> {
        val estimate = api.getSellRateComplex(fromCurrency.code, toCurrency.code, amount)
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return estimate
            .compose(EstimateTransformer(EstimateTransformer.Sell(crypto, fiat)))
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Destructures api's result into two quotes and wraps them in an anonymous TxPair with the
     * first as from, so EstimateTransformer gets the same shape as a complex rate.
     */
    fun getRates(fromCurrency: Currency, toCurrency: Currency, amount: String): Single<Rate> {
        val rates = api.getRates(fromCurrency.code, toCurrency.code, amount)
            .map<TxPair> { (primary, secondary) ->
                object : TxPair {
                    override val from = primary
                    override val to = secondary
                }
            }
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return rates
            .compose(EstimateTransformer(EstimateTransformer.Sell(crypto, fiat)))
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Requests the sell rate for the amount, with isTotal passed through, and converts it with
     * ExchangeQuoteTransformer.
     */
    fun getExchangeQuote(fromCurrency: Currency, toCurrency: Currency, amount: String, isTotal: Boolean): Single<QuoteRate> {
        val quote = api.getSellRate(fromCurrency.code, toCurrency.code, amount, isTotal)
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return quote
            .compose(ExchangeQuoteTransformer(crypto, fiat))
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Requests the buy rate, not the sell rate, and converts it with ConvertQuoteTransformer.
     */
    fun estimateTotal(fromCurrency: Currency, toCurrency: Currency, amount: String, isTotal: Boolean): Single<QuoteRate> {
        val quote = api.getBuyRate(fromCurrency.code, toCurrency.code, amount, isTotal)
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return quote
            .compose(ConvertQuoteTransformer(crypto, fiat))
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /**
     * Takes raw currency codes and returns api's TxSide with no transformer and no crypto or fiat
     * split.
     */
    fun getQuote(fromCurrency: String, toCurrency: String, amount: String): Single<TxSide> =
        api.getRateSimple(fromCurrency, toCurrency, amount)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * No errorHandler is attached, so failures reach only the subscriber; getBuyQuote below works
     * the same way with api.getPaymentQuote.
     */
    fun getSellQuote(
        fromCurrency: Currency,
        toCurrency: Currency,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): Single<TxSide> =
        api.getAliasQuote(fromCurrency.code, toCurrency.code, amount, isTotal, paymentAlias)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun getBuyQuote(
        fromCurrency: Currency,
        toCurrency: Currency,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): Single<TxSide> =
        api.getPaymentQuote(fromCurrency.code, toCurrency.code, amount, isTotal, paymentAlias)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun estimateSell(
        fromCurrency: Currency,
        toCurrency: Currency,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): Single<Rate> {
        // Runs two alias quotes in parallel for the same amount, the first with isTotal and the
        // second with its negation, and puts them in from and to; for example, isTotal true quotes
        // from with true and to with false. Either failing fails the zip.
        val estimate = Single.zip<TxSide, TxSide, TxPair>(
            api.getAliasQuote(fromCurrency.code, toCurrency.code, amount, isTotal, paymentAlias),
            api.getAliasQuote(fromCurrency.code, toCurrency.code, amount, !isTotal, paymentAlias)
        ) { primary, secondary ->
            object : TxPair {
                override val from = primary
                override val to = secondary
            }
        }
            .doOnError { errorHandler.proceed(it) }
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return estimate
            .compose(EstimateTransformer(EstimateTransformer.Sell(crypto, fiat)))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun estimateAmount(
        fromCurrency: Currency,
        toCurrency: Currency,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): Single<Rate> {
        // from is always the payment quote requested with true and to the one requested with
        // false, whatever isTotal the caller passes; the pair then goes through the Buy estimate
        // mode.
        val estimate = Single.zip<TxSide, TxSide, TxPair>(
            api.getPaymentQuote(fromCurrency.code, toCurrency.code, amount, true, paymentAlias),
            api.getPaymentQuote(fromCurrency.code, toCurrency.code, amount, false, paymentAlias)
        ) { primary, secondary ->
            object : TxPair {
                override val from = primary
                override val to = secondary
            }
        }
            .doOnError { errorHandler.proceed(it) }
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return estimate
            .compose(EstimateTransformer(EstimateTransformer.Buy(crypto, fiat)))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /** The quote of a conversion between two currencies, given as Currency: its swap estimate. */
    fun getQuote(fromCurrency: Currency, toCurrency: Currency, amount: String): Single<QuoteSource> =
        getSwapEstimate(fromCurrency, toCurrency, amount)

    /**
     * The buy and the sell quote of the pair with the payment alias, both for the same amount and
     * isTotal, requested in parallel; either failing fails the whole.
     */
    fun getCombinedEstimate(
        fromCurrency: Currency,
        toCurrency: Currency,
        amount: String,
        isTotal: Boolean,
        paymentAlias: PaymentAlias
    ): Single<QuoteSource> {
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return Single.zip<TxSide, TxSide, QuoteSource>(
            api.getPaymentQuote(fromCurrency.code, toCurrency.code, amount, isTotal, paymentAlias),
            api.getAliasQuote(fromCurrency.code, toCurrency.code, amount, isTotal, paymentAlias)
        ) { buy, sell -> quoteSourceOf(buy, sell, crypto, fiat) }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    /** The buy and sell quotes of a payment through [paymentAlias]; [isBuy] quotes the total a buyer pays. */
    fun getPaymentEstimate(from: Currency, to: Currency, amount: String, isBuy: Boolean, paymentAlias: PaymentAlias): Single<QuoteSource> =
        getCombinedEstimate(from, to, amount, isBuy, paymentAlias)

    /**
     * The complex buy and sell rates of the pair, requested in parallel, each read from its first
     * quote (the one with the fee).
     */
    fun getSwapEstimate(fromCurrency: Currency, toCurrency: Currency, amount: String): Single<QuoteSource> {
        val crypto = fromCurrency as? Currency.Crypto ?: toCurrency as Currency.Crypto
        val fiat = fromCurrency as? Currency.Fiat ?: toCurrency as Currency.Fiat
        return Single.zip<TxPair, TxPair, QuoteSource>(
            api.getBuyRateComplex(fromCurrency.code, toCurrency.code, amount),
            api.getSellRateComplex(fromCurrency.code, toCurrency.code, amount)
        ) { buy, sell -> quoteSourceOf(buy.from, sell.from, crypto, fiat) }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
    }

    fun getPaymentRates(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
        type: IbanTransaction.TransactionType,
        paymentMethod: IbanType
    ): Single<HashMap<String, WithdrawLimit>> =
        api.getAccountLimitsFiltered(crypto.code, fiat.code, type.id, paymentMethod.text)
            .map { it.data?.get(type.id) ?: hashMapOf() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Same load-on-empty pattern as getIbanWallets: an empty list starts loadCryptoWallets, whose
     * doOnSuccess pushes the result back into the relay. A failed load re-emits the empty list,
     * and a load that returns no wallets pushes an equal empty list, which distinctUntilChanged
     * stops from loading again.
     */
    fun getCryptoWallets(): Observable<List<CryptoWallet>> = cryptoWalletsSubject
        .distinctUntilChanged()
        .switchMap { list ->
            if (list.isEmpty())
                loadCryptoWallets()
                    .toObservable()
                    .onErrorReturn { list }
            else
                Observable.just(list)
        }
        .observeOn(schedulers.main())

    /**
     * For an unknown code, creates a relay holding Empty and does not start a load itself; the
     * subscriber gets a value once loadCryptoWallets stores that code. BehaviorRelay replays its
     * latest value, so late subscribers see the current state at once.
     */
    fun getCryptoWallet(currency: Currency.Crypto, fiat: Currency.Fiat?): Observable<Resource<CryptoWallet>> =
        walletSubjects.getOrPut(currency.code) {
            BehaviorRelay.create<Resource<WalletResponse>>().apply {
                accept(Empty())
            }
        }
            .map { it.toCryptoWallet(fiat) }
            .doOnError {
                errorHandler.proceed(it)
                Failure<CryptoWallet>(null, Throwable("error!!"))
            }
            .observeOn(schedulers.main())

    /**
     * Overload keyed by plain strings: returns the exchange rate's data as a Rate2, and null data
     * fails the Single.
     */
    fun getLimits(fromCurrency: String, toCurrency: String, type: String): Single<Rate2> =
        api.getExchangeRate(fromCurrency, toCurrency, type)
            .map { it.data!! }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Returns the conversion result's data; null data fails the Single after errorHandler has been
     * passed any upstream error.
     */
    fun convert(fromCurrency: String, toCurrency: String, type: String, amount: String): Single<ConvertResponse> =
        api.convertCurrency(fromCurrency, toCurrency, type, amount)
            .map { it.data!! }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Fetches the top-up address for the crypto code; null data fails the Single.
     */
    fun getCryptoDetails(crypto: Currency.Crypto): Single<WalletAddress> =
        api.getTopupAddress(crypto.code)
            .map { it.data!! }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * An empty fiat string is sent as null. The fee slots become the slow, medium and high
     * estimates in list order; errors in that step are raised after doOnError, so errorHandler does
     * not see them.
     */
    fun getWithdrawFee(crypto: String, fiat: String, address: String?, amount: Double?): Single<WithdrawFeeEstimate> =
        api.estimateWithdrawFee(crypto, fiat.ifEmpty { null }, address, amount)
            .map(payment.WalletRepository.EstimatedFeeMapper)
            .doOnError { errorHandler.proceed(it) }
            .map(payment.WalletRepository.FeeSlotsBuilder)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * The response maps an operation type name to named limits. Each name is uppercased and looked
     * up with OperationType.valueOf, so "sell" is looked up as SELL, and a name with no matching
     * constant throws IllegalArgumentException, which fails the Single and reaches errorHandler.
     * Limits are labelled with the fiat code when fiat is given, else with the crypto code.
     */
    fun getWithdrawLimits(crypto: Currency.Crypto, fiat: Currency.Fiat?): Single<List<RankedLimit>> =
        api.getWalletLimitsByCurrency(crypto.code, fiat?.code)
            .map { response ->
                response.data.orEmpty().flatMap { (type, limits) ->
                    limits.values.flatMap { limit -> buildLimitsFor(fiat?.code ?: crypto.code, OperationType.valueOf(type.uppercase()), limit) }
                }
            }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * Looks up the buy process by token; getSellProcess below needs both the token and the sell
     * token.
     */
    fun getBuyProcess(token: String): Single<BuyProcessResponse> =
        api.getBuyQuote(token)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    fun getSellProcess(token: String, sellToken: String): Single<SellProcessResponse> =
        api.getSellQuote(token, sellToken)
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * getAddress blocks, so it runs on the io scheduler. Only NamingServiceException is mapped: an
     * unregistered domain becomes NullMessageException, and any other code (a plain address) becomes
     * PlainException, which the error handler passes silently and the withdraw keeps as typed.
     */
    fun resolveDomain(domain: String, crypto: Currency.Crypto): Single<String> =
        Single.create<String> { emitter ->
            try {
                // Reading resolutionInstance here builds Resolution on first use. Exceptions other
                // than NamingServiceException are not caught here; Single.create turns anything
                // thrown from this block into onError, so they reach subscribers unmapped.
                emitter.onSuccess(resolutionInstance.getAddress(domain, crypto.code))
            } catch (e: NamingServiceException) {
                // Skips onError once the subscriber has disposed, because RxJava would otherwise
                // hand the error to RxJavaPlugins as undeliverable.
                if (emitter.isDisposed) return@create
                emitter.onError(
                    if (e.code == NSExceptionCode.UnregisteredDomain) NullMessageException(e.message)
                    else PlainException(e.message)
                )
            }
        }
            .doOnError { errorHandler.proceed(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /**
     * These getters and setters only store and return values; apart from the setters, nothing in
     * this class changes ibanDetails or paymentDetails.
     */
    fun getIbanDetails(): IbanDetails = ibanDetails

    fun getPaymentDetails(): PaymentDetails = paymentDetails

    fun setIbanDetails(ibanDetails: IbanDetails) {
        this.ibanDetails = ibanDetails
    }

    fun setPaymentDetails(paymentDetails: PaymentDetails) {
        this.paymentDetails = paymentDetails
    }
}
