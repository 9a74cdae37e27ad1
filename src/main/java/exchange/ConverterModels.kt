/*
 * Runs a crypto/fiat converter screen as an MVICore feature, with ConverterAmount wishes as input.
 * Actor turns each wish into Effects by loading withdraw limits and quotes through the gateway;
 * StateReducer folds them into State, ActionMapper turns LimitsLoaded into a follow-up
 * ChangeAmount, and EventReducer publishes Events. At start, InitialWishProvider sends
 * InitFiatCurrency when a fiat code is available, then Init, which subscribes Actor's relay of
 * conversion requests. A usual path: limits load, the reducer seeds both amounts with the limit
 * minimums, the mapped ChangeAmount re-checks limits and pushes a request into the relay, and
 * after the debounce the quote arrives as ConvertSuccess. Actor keeps its relay and subject across
 * wishes, so ChangeAmount only leads to quotes once Init's stream is subscribed.
 */
package exchange

import app.api3.BuyExchangeGateway
import app.api3.ExchangeGateway
import app.api3.ValreNorGateway
import app.api3.ZenteDorExtGateway
import app.api3.ZenteDorInvoiceGateway
import app.api3.ElviRixExtGateway
import app.api3.WithdrawAltGateway
import app.api3.WithdrawGateway
import app.api3.WithdrawStubGateway
import app.conversion.Conversion
import app.exchange.QuoteSource
import app.exchange.LimitState
import app.exchange.Outcome
import app.exchange.Rate
import app.exchange.Success
import app.exchange.WithdrawLimit
import app.ui.LocalizedResources
import app.ui.formatPlainNumber
import app.ui.unboxOrZero
import app.wallet3.AccountService
import com.weldano.models.entity.BuyRate
import com.weldano.models.entity.Currency
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The initial focus depends on the gateway type; any other gateway starts fiat-focused. A null fiat
 * is replaced by a placeholder Fiat until InitFiatCurrency supplies the real one.
 */
class ConverterModels(
    crypto: Currency.Crypto,
    fiat: Currency.Fiat? = null,
    converterStrategy: ExchangeGateway,
    profileInteractor: AccountService,
    resourceManager: LocalizedResources
) : BaseFeature<ConverterModels.ConverterAmount, ConverterModels.ConverterAmount, ConverterModels.Effect, ConverterModels.State, ConverterModels.Event>(
    State(
        crypto = crypto,
        isCryptoFocused = when (converterStrategy) {
            is BuyExchangeGateway ->
                true
            is WithdrawGateway ->
                false
            is ValreNorGateway ->
                false
            is WithdrawStubGateway ->
                true
            is WithdrawAltGateway ->
                false
            is ZenteDorExtGateway ->
                true
            is ElviRixExtGateway ->
                false
            is ZenteDorInvoiceGateway ->
                true
            else ->
                false
        },
        fiat = fiat ?: Currency.Fiat("")
    ),
    InitialWishProvider(fiat, profileInteractor),
    { wish -> wish },
    Actor(converterStrategy, resourceManager),
    StateReducer(),
    ActionMapper(),
    EventReducer()
) {
    // Outputs of Actor. StateReducer reads every one; EventReducer and ActionMapper react to a
    // subset.
    sealed class Effect {
        /**
         * Emitted first by each ChangeCurrency that loads limits; it only raises both loading
         * flags.
         */
        object Start : Effect()
        /**
         * Puts the new fiat into state before its limits arrive, so the screen shows it while
         * loading.
         */
        data class StartFiatLoad(val fiat: Currency.Fiat) : Effect()
        /**
         * Emitted right before each gateway quote request; it only sets isLoading.
         */
        object Reset : Effect()
        /**
         * A null quote means the field failed validation and no request was made. The reducer then
         * keeps the focused field's text and clears the other field.
         */
        data class ConvertSuccess(val complexRate: QuoteSource?) : Effect()
        /**
         * Carries the pair the limits were fetched for. The reducer replaces both amounts with the
         * limit minimums, and ActionMapper follows up with a ChangeAmount.
         */
        data class LimitsLoaded(
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat,
            val cryptoLimit: WithdrawLimit,
            val fiatLimit: WithdrawLimit
        ) : Effect()

        /**
         * amount is the crypto text and fiatAmount the fiat text. The reducer reads the focus from
         * the type of currency.
         */
        data class ActualLimitCalculated(
            val fiatAmount: String,
            val amount: String,
            val currency: Currency,
            val limitState: LimitState
        ) : Effect()

        /**
         * converterRate comes from the failed request through toConverterRate.
         */
        data class ConverterError(val throwable: Throwable, val converterRate: Rate) : Effect()
        /**
         * Raised when a limit load fails, either for the initial fiat or on a currency change.
         */
        data class InitialError(val throwable: Throwable) : Effect()
    }

    /** What the converter tells its screens besides its events: the converter was closed. */
    sealed class News : Event() {
        object Closed : News()
    }

    sealed class Event {
        /**
         * Raised on StartFiatLoad, on LimitsLoaded, and on any wish that is InitFiatCurrency.
         */
        data class CurrenciesUpdated(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : Event()
        /**
         * Both values are parsed from the state text, so a field that does not parse arrives as
         * NaN.
         */
        class AmountsComputed(val amount: Double, val fiatAmount: Double) : Event()
        class Failure(val throwable: Throwable) : Event()
    }

    // Wishes accepted by the feature. Init and InitFiatCurrency come from InitialWishProvider, and
    // ChangeAmount also comes from ActionMapper.
    sealed class ConverterAmount {
        /**
         * A Fiat replaces the fiat side of the pair and a Crypto replaces the crypto side.
         */
        data class ChangeCurrency(val currency: Currency) : ConverterAmount()
        object Init : ConverterAmount()
        data class InitFiatCurrency(val fiat: Currency.Fiat) : ConverterAmount()
        /**
         * Re-runs the limit check for the chosen side without changing either amount.
         */
        data class FocusedCurrency(val isCrypto: Boolean) : ConverterAmount()
        /**
         * A null isCrypto keeps the current focus.
         */
        data class ChangeAmount(val amount: String, val isCrypto: Boolean? = null) : ConverterAmount()
    }

    // amount holds the crypto text and fiatAmount the fiat text. isLoading and limitProgress start
    // true and are cleared by LimitsLoaded or InitialError.
    data class State(
        val isLoading: Boolean = true,
        val crypto: Currency.Crypto,
        val amount: String = "",
        val isCryptoFocused: Boolean = false,
        val fiat: Currency.Fiat,
        val fiatAmount: String = "",
        val withFee: Transaction? = null,
        val withoutFee: Transaction? = null,
        val limitState: LimitState = LimitState(),
        val limitProgress: Boolean = true,
        val cryptoLimit: WithdrawLimit = WithdrawLimit(),
        val fiatLimit: WithdrawLimit = WithdrawLimit(),
        val ibanAmount: String = ""
    ) {

        /**
         * Built by StateReducer from a BuyRate with every amount passed through formatAmount.
         * withFee comes from the buy quote and withoutFee from the sell quote.
         */
        data class Transaction(
            val token: String,
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat,
            val fee: Amount,
            val subTotal: Amount,
            val total: Amount
        ) {
            data class Amount(val fiat: String, val crypto: String)
        }
    }

    // Supplies the wishes the feature starts with.
    class InitialWishProvider(
        private val initialFiat: Currency.Fiat?,
        private val profileInteractor: AccountService
    ) : () -> Observable<ConverterAmount> {

        override operator fun invoke(): Observable<ConverterAmount> {
            // concat keeps InitFiatCurrency ahead of Init. A non-Success outcome is filtered out,
            // so in that case only Init is sent.
            return Observable.concat(
                fiatSource()
                    .filter { it is Success<*> }
                    .map { ConverterAmount.InitFiatCurrency(Currency.Fiat((it as Success<String>).payload)) },
                Observable.just(ConverterAmount.Init)
            )
        }

        private fun fiatSource(): Observable<out Outcome<String>> {
            // A given, valid fiat is used directly. Otherwise the fiat code is taken from the
            // Success payload of getMarketingStatus.
            return if (initialFiat != null && initialFiat.isValid) Observable.just(Success(initialFiat.code))
            else profileInteractor.getMarketingStatus()
        }
    }

    // Maps each wish to a stream of Effects. Its relay and subject link separate wishes to each
    // other.
    class Actor(
        private val api: ExchangeGateway,
        private val resourceManager: LocalizedResources
    ) : (State, ConverterAmount) -> Observable<out Effect> {

        /**
         * Each ChangeCurrency emits here before it builds its own stream. That ends the previous
         * currency change's stream through takeUntil, while the new stream has not yet subscribed
         * and so is unaffected.
         */
        private val unitSubject: PublishSubject<Unit> = PublishSubject.create()
        /**
         * ChangeAmount writes to this relay and the stream returned for Init reads it. A
         * PublishRelay drops any value accepted while nothing is subscribed.
         */
        private val converterStateSubject: Relay<Conversion> = PublishRelay.create()

        override operator fun invoke(state: State, wish: ConverterAmount): Observable<Effect> {
            // Init returns a long-lived stream: requests are debounced by 500 ms and identical
            // consecutive ones are dropped. For example, typing 1, 12, 123 within 500 ms sends one
            // request, for 123.
            return when (wish) {
                is ConverterAmount.Init ->
                    converterStateSubject
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .switchMap<Effect> {
                            // switchMap drops a pending quote once a newer request passes the
                            // debounce. An invalid field yields ConvertSuccess(null) without
                            // calling the gateway.
                            when (it) {
                                is Conversion.ConversionError -> Observable.just(Effect.ConvertSuccess(null))
                                is Conversion.ConversionRequest -> convert(it)
                            }
                        }
                is ConverterAmount.InitFiatCurrency -> {
                    val currency = wish.fiat
                    // The lambda's crypto and fiat are the two limits, not currencies.
                    // StartFiatLoad goes out before them, and a failed load becomes InitialError.
                    loadLimits(state.crypto, currency)
                        .map<Effect> { (crypto, fiat) -> Effect.LimitsLoaded(state.crypto, currency, crypto, fiat) }
                        .startWith(Observable.just(Effect.StartFiatLoad(currency)))
                        .onErrorReturn { Effect.InitialError(it) }
                }
                is ConverterAmount.ChangeCurrency -> {
                    // Cancels any earlier currency change that is still loading.
                    unitSubject.onNext(Unit)
                    val currencyPair = wish.currency
                    // For example, state BTC/EUR with ChangeCurrency(Fiat USD) gives the pair
                    // BTC/USD.
                    val (cryptoCurrency, fiatCurrency) =
                        when (currencyPair) {
                            is Currency.Fiat -> state.crypto to currencyPair
                            is Currency.Crypto -> currencyPair to state.fiat
                        }
                    // Choosing the current pair emits nothing, so state and limits stay as they
                    // are.
                    if (cryptoCurrency == state.crypto && fiatCurrency == state.fiat)
                        Observable.empty()
                    else
                        loadLimits(cryptoCurrency, fiatCurrency)
                            .flatMap<Effect> { (cryptoLimit, fiatLimit) ->
                                Observable.concat(
                                    state.copy(
                                        crypto = cryptoCurrency,
                                        fiat = fiatCurrency,
                                        cryptoLimit = cryptoLimit,
                                        fiatLimit = fiatLimit
                                    ).let {
                                        // Re-checks the current amount against the new limits on a
                                        // copy of the state, before LimitsLoaded resets the
                                        // amounts to the minimums.
                                        convertAmount(it.isCryptoFocused, it)
                                    },
                                    Observable.just(Effect.LimitsLoaded(
                                        crypto = cryptoCurrency,
                                        fiat = fiatCurrency,
                                        fiatLimit = fiatLimit,
                                        cryptoLimit = cryptoLimit
                                    )))
                            }
                            .startWith(Observable.just(Effect.Start))
                            .onErrorReturn { Effect.InitialError(it) }
                            .takeUntil(unitSubject)
                }
                is ConverterAmount.ChangeAmount -> {
                    // The limit check and the request below use the same side, whether it was
                    // given or taken from the state.
                    val isCrypto = wish.isCrypto ?: state.isCryptoFocused
                    convertAmount(isCrypto, state, wish.amount)
                        .doOnNext {
                            // The typed text as a number, used both for the positive-amount test
                            // and as the formatted request amount.
                            val amountNumber = wish.amount.toDoubleOrNull().unboxOrZero()
                            val fromCurrency: Currency = if (isCrypto) state.crypto else state.fiat
                            val toCurrency: Currency = if (isCrypto) state.fiat else state.crypto
                            // For example, with a minimum of 10 and an input of 5, the min bound
                            // is in error, so a ConversionError is sent. An input of 0 or below is
                            // invalid even when no bounds exist.
                            val isFieldInvalid =
                                it.limitState.min?.isError == true ||
                                        it.limitState.max?.isError == true ||
                                        amountNumber <= 0.0
                            // This push is a side effect feeding Init's stream. The effect this
                            // wish emits is still ActualLimitCalculated.
                            converterStateSubject.accept(
                                if (isFieldInvalid) {
                                    Conversion.ConversionError(
                                        from = fromCurrency,
                                        to = toCurrency,
                                        amount = wish.amount,
                                        crypto = state.crypto.code,
                                        fiat = state.fiat.code
                                    )
                                } else {
                                    // The request carries the parsed number re-formatted, not the
                                    // raw typed text.
                                    Conversion.ConversionRequest(
                                        from = fromCurrency,
                                        to = toCurrency,
                                        amount = amountNumber.formatPlainNumber(),
                                        crypto = state.crypto.code,
                                        fiat = state.fiat.code
                                    )
                                })
                        }
                        .cast(Effect::class.java)
                }
                is ConverterAmount.FocusedCurrency ->
                    convertAmount(wish.isCrypto, state).cast(Effect::class.java)
                else -> throw IllegalStateException("illegal state")
            }
        }

        /**
         * Either missing bound of the fetched pair is replaced by a default WithdrawLimit.
         */
        private fun loadLimits(
            crypto: Currency.Crypto,
            fiat: Currency.Fiat
        ): Observable<Pair<WithdrawLimit, WithdrawLimit>> {
            return api.fetchRange(crypto, fiat)
                .map { (it.first ?: WithdrawLimit()) to (it.second ?: WithdrawLimit()) }
                .toObservable()
        }

        /**
         * Only from, to and amount are passed on to convertInverse. Reset is emitted before the
         * quote, and a failure becomes ConverterError.
         */
        private fun convert(converterState: Conversion): Observable<Effect> = api.convertInverse(
            Conversion.ConversionRequest(
                from = converterState.from,
                to = converterState.to,
                amount = converterState.amount
            )
        ).toObservable()
            .map<Effect> { ConverterModels.Effect.ConvertSuccess(it) }
            .startWith(Observable.just(Effect.Reset))
            .onErrorReturn {
                // The failed request's rate travels with the error.
                Effect.ConverterError(
                    it,
                    converterState.toConverterRate()
                )
            }

        /**
         * A null newAmount reuses the focused side's current text. The limits for the focused side
         * are used.
         */
        private fun convertAmount(
            isCryptoFocused: Boolean,
            state: State,
            newAmount: String? = null
        ): Observable<Effect.ActualLimitCalculated> {
            // fromCallable defers the work until the effect stream is subscribed.
            return Observable.fromCallable {
                val (currency, currencyLimit) =
                    if (isCryptoFocused) {
                        state.crypto to state.cryptoLimit
                    } else {
                        state.fiat to state.fiatLimit
                    }
                // The focused text is checked against limits and the other side's text is kept.
                // For example, if fiat is focused and newAmount is "50", fiatAmount becomes "50"
                // and the crypto amount is unchanged.
                val (amount, cryptoAmount, fiatAmount) =
                    if (isCryptoFocused) {
                        Triple(
                            newAmount ?: state.amount,
                            newAmount ?: state.amount,
                            state.fiatAmount
                        )
                    } else {
                        Triple(
                            newAmount ?: state.fiatAmount,
                            state.amount,
                            newAmount ?: state.fiatAmount
                        )
                    }
                Effect.ActualLimitCalculated(
                    fiatAmount = fiatAmount,
                    amount = cryptoAmount,
                    currency = currency,
                    limitState = calculateLimits(
                        currency,
                        currencyLimit,
                        amount.toDoubleOrNull().unboxOrZero()
                    )
                )
            }
        }

        /**
         * A bound is only set when its limit is finite and above zero. For example, with min 10,
         * max 1000 and an amount of 5, the MinBound is in error and the MaxBound is not, and the
         * first LimitState argument is always false.
         */
        private fun calculateLimits(
            currency: Currency,
            limit: WithdrawLimit,
            amount: Double
        ): LimitState {
            val minLimit =
                if (limit.min.isFinite() && limit.min > 0)
                    LimitState.LimitBound.MinBound(amount < limit.min, limit.min, currency)
                else
                    null
            val maxLimit =
                if (limit.max.isFinite() && limit.max > 0)
                    LimitState.LimitBound.MaxBound(amount > limit.max, limit.max, currency)
                else
                    null
            return LimitState(
                false,
                minLimit,
                maxLimit
            )
        }
    }

    // Maps an effect, and failing that the wish, to an Event for the screen.
    class EventReducer : (ConverterAmount, Effect, State) -> Event? {

        override operator fun invoke(
            wish: ConverterAmount,
            effect: Effect,
            state: State
        ): Event? {
            // state here is the state after the reducer, so AmountsComputed carries the already
            // formatted amounts.
            return when (effect) {
                is Effect.StartFiatLoad ->
                    Event.CurrenciesUpdated(state.crypto, state.fiat)
                is Effect.LimitsLoaded ->
                    Event.CurrenciesUpdated(effect.crypto, effect.fiat)
                is Effect.ConverterError ->
                    Event.Failure(effect.throwable)
                is Effect.InitialError ->
                    Event.Failure(effect.throwable)
                is Effect.ConvertSuccess ->
                    Event.AmountsComputed(
                        state.amount.toDoubleOrNull() ?: Double.NaN,
                        state.fiatAmount.toDoubleOrNull() ?: Double.NaN
                    )
                else -> null
            }
                ?: if (wish is ConverterAmount.InitFiatCurrency)
                    // InitFiatCurrency still reports its fiat when the effect itself maps to no
                    // event.
                    Event.CurrenciesUpdated(state.crypto, wish.fiat)
                else
                    null
        }
    }

    // Only LimitsLoaded yields an action. The state already holds the minimums by then, so the
    // ChangeAmount re-runs the limit check and sends a quote request for the starting amount on
    // the focused side.
    class ActionMapper : (ConverterAmount, Effect, State) -> ConverterAmount? {
        override fun invoke(
            action: ConverterAmount,
            effect: Effect,
            state: State
        ): ConverterAmount? {
            return when (effect) {
                is Effect.LimitsLoaded ->
                    ConverterAmount.ChangeAmount(
                        if (state.isCryptoFocused) state.amount else state.fiatAmount
                    )
                else -> null
            }
        }
    }

    // Computes each new State from the current state and an effect.
    class StateReducer : (State, Effect) -> State {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.Start -> state.copy(
                    isLoading = true,
                    limitProgress = true
                )
                is Effect.StartFiatLoad -> state.copy(
                    isLoading = true,
                    fiat = effect.fiat,
                    limitProgress = true
                )
                is Effect.Reset -> state.copy(
                    isLoading = true
                )
                is Effect.ConvertSuccess -> {
                    // A quote's currencies override the state's pair; without a quote the pair is
                    // kept.
                    val crypto = effect.complexRate?.buyQuote?.crypto ?: state.crypto
                    val fiat = effect.complexRate?.buyQuote?.fiat ?: state.fiat
                    // Without a quote only the focused field keeps its text. For example, when
                    // fiat is focused the crypto amount becomes "" and the fiat text stays.
                    val convertedAmount =
                        if (effect.complexRate != null)
                            formatAmount(effect.complexRate.buyQuote.total.cryptoAmount)
                        else
                            if (state.isCryptoFocused)
                                state.amount
                            else
                                ""
                    val convertedFiatAmount =
                        if (effect.complexRate != null)
                            formatAmount(effect.complexRate.buyQuote.total.fiatAmount)
                        else
                            if (!state.isCryptoFocused)
                                state.fiatAmount
                            else
                                ""

                    state.copy(
                        isLoading = false,
                        crypto = crypto,
                        amount = convertedAmount,
                        fiat = fiat,
                        fiatAmount = convertedFiatAmount,
                        withFee = effect.complexRate?.buyQuote?.run(::toTransaction),
                        withoutFee = effect.complexRate?.sellQuote?.run(::toTransaction)
                    )
                }
                is Effect.LimitsLoaded -> {
                    // A minimum of zero leaves the field empty. Otherwise the raw minimum text is
                    // formatted and becomes the starting amount.
                    val startCryptoAmount = if (effect.cryptoLimit.min == 0.0) "" else formatAmount(effect.cryptoLimit.minRaw)
                    val startFiatAmount = if (effect.fiatLimit.min == 0.0) "" else formatAmount(effect.fiatLimit.minRaw)
                    state.copy(
                        isLoading = false,
                        crypto = effect.crypto,
                        amount = startCryptoAmount,
                        fiat = effect.fiat,
                        fiatAmount = startFiatAmount,
                        limitProgress = false,
                        cryptoLimit = effect.cryptoLimit,
                        fiatLimit = effect.fiatLimit
                    )
                }
                is Effect.ActualLimitCalculated -> {
                    // The focus follows the side whose limits were just checked.
                    state.copy(
                        amount = effect.amount,
                        isCryptoFocused = effect.currency is Currency.Crypto,
                        fiatAmount = effect.fiatAmount,
                        limitState = effect.limitState
                    )
                }
                is Effect.InitialError ->
                    state.copy(
                        isLoading = false,
                        limitProgress = false
                    )
                is Effect.ConverterError ->
                    state.copy(
                        isLoading = false
                    )
                else -> state
            }
        }

        /**
         * Only text that parses to a value above zero goes through formatPlainNumber. Zero, negative and
         * unparseable text is returned unchanged, so "0" stays "0" and "abc" stays "abc".
         */
        private fun formatAmount(amount: String): String {
            val number = amount.toDoubleOrNull()
            return if (number != null) {
                if (number > 0.0)
                    number.formatPlainNumber()
                else
                    amount
            } else {
                amount
            }
        }

        /**
         * Copies the token and currencies and formats each fee, subtotal and total amount on both
         * sides.
         */
        private fun toTransaction(buyRate: BuyRate) = State.Transaction(
            token = buyRate.token,
            crypto = buyRate.crypto,
            fiat = buyRate.fiat,
            fee = State.Transaction.Amount(
                formatAmount(buyRate.fee.fiatAmount),
                formatAmount(buyRate.fee.cryptoAmount)
            ),
            subTotal = State.Transaction.Amount(
                formatAmount(buyRate.subTotal.fiatAmount),
                formatAmount(buyRate.subTotal.cryptoAmount)
            ),
            total = State.Transaction.Amount(
                formatAmount(buyRate.total.fiatAmount),
                formatAmount(buyRate.total.cryptoAmount)
            )
        )
    }
}
