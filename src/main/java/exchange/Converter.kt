/*
 * Drives a crypto/fiat converter form as an MVICore feature: each wish goes unchanged to
 * ConverterActor, whose effects StateReducer folds into State, after which WishFromEffect may feed
 * a follow-up wish back in and EventReducer turns effects into events for the screen. At start
 * InitialWishProvider sends InitFiatCurrency with the account's fiat, then LoadCurrencies, which
 * opens a long-lived subscription to the actor's rateRelay. ChangeAmount checks a typed amount
 * against the loaded limits and pushes a conversion into that relay; the subscription debounces
 * it, calls the gateway and reduces the quote into amounts, fee and token. ChangeCurrency reloads
 * limits for the new pair, and every LimitsLoaded raises a ChangeAmount, so amounts are rechecked
 * and quoted again.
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
import app.exchange.LimitState
import app.exchange.Rate
import app.exchange.Success
import app.exchange.WithdrawLimit
import app.ui.LocalizedResources
import app.ui.formatPlainNumber
import app.ui.unboxOrZero
import app.wallet3.AccountService
import com.weldano.models.entity.Currency
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The initial State has crypto focused unless the gateway is a BuyExchangeGateway, and starts with
 * isLoading and limitProgress true until limits, a quote or an error arrive.
 */
class Converter(
    crypto: Currency.Crypto,
    converterStrategy: ExchangeGateway,
    profileInteractor: AccountService,
    resourceManager: LocalizedResources,
) : BaseFeature<Converter.ConverterWish, Converter.ConverterWish, Converter.ConverterEffect, Converter.State, Converter.ConverterEvent>(
    State(crypto = crypto, isCryptoFocused = converterStrategy !is BuyExchangeGateway),
    InitialWishProvider(converterStrategy, profileInteractor),
    { it },
    ConverterActor(converterStrategy, profileInteractor, resourceManager),
    StateReducer(),
    WishFromEffect(),
    EventReducer()
) {
    init {
        // Runs after the BaseFeature constructor has finished and gives the account service the
        // starting crypto; ChangeCurrency sets it again on each later currency change.
        profileInteractor.setCrypto(crypto)
    }

    sealed class ConverterWish {
        /**
         * A null isCrypto applies the amount to whichever side State has focused; WishFromEffect
         * relies on this by leaving it out.
         */
        data class ChangeAmount(val amount: String, val isCrypto: Boolean? = null) : ConverterWish()
        object LoadCurrencies : ConverterWish()
        data class FocusedCurrency(val isCrypto: Boolean) : ConverterWish()
        data class ChangeCurrency(val currency: Currency) : ConverterWish()
        data class InitFiatCurrency(val fiat: Currency.Fiat) : ConverterWish()
    }

    // amount and fiatAmount are the two fields as strings. token belongs to the last quote and is
    // cleared by LimitsLoaded, or by ActualLimitCalculated when the amounts change. limitProgress
    // is true from ClearEffect or StartFiatLoad until LimitsLoaded or InitialError.
    data class State(
        val isLoading: Boolean = true,
        val token: String = "",
        val crypto: Currency.Crypto,
        val amount: String = "",
        val isCryptoFocused: Boolean,
        val fiat: Currency.Fiat = Currency.Fiat(""),
        val fiatAmount: String = "",
        val fee: Fee = Fee.empty(),
        val limitState: LimitState = LimitState(),
        val limitProgress: Boolean = true,
        val cryptoLimit: WithdrawLimit = WithdrawLimit(),
        val fiatLimit: WithdrawLimit = WithdrawLimit(),
        val ibanAmount: String = ""
    ) {
        /**
         * amount is reformatted when reduced from a quote, while fiatAmount is kept as the gateway
         * returned it.
         */
        data class Fee(val amount: String, val fiatAmount: String) {
            companion object {
                private val emptyFee = Fee("", "")
                fun empty(): Fee = emptyFee
            }
        }
    }

    sealed class ConverterEffect {
        data class ConvertSuccess(val rate: Rate) : ConverterEffect()
        data class LimitsLoaded(
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat,
            val cryptoLimit: WithdrawLimit,
            val fiatLimit: WithdrawLimit,
            /** The form's first limits (InitFiatCurrency), not those of a changed currency. */
            val initial: Boolean = false
        ) : ConverterEffect()

        data class StartFiatLoad(val fiat: Currency.Fiat) : ConverterEffect()
        /**
         * Carries both field strings after one side changed, the currency whose limit was checked
         * and the resulting bounds; the reducer derives focus from that currency's type.
         */
        data class ActualLimitCalculated(
            val fiatAmount: String,
            val amount: String,
            val currency: Currency,
            val limitState: LimitState
        ) : ConverterEffect()

        /**
         * ChangeCurrency emits this first; it marks both the form and the limits as loading.
         */
        object ClearEffect : ConverterEffect()
        data class ConverterError(val throwable: Throwable, val converterRate: Rate) : ConverterEffect()
        data class InitialError(val throwable: Throwable) : ConverterEffect()
        /**
         * Emitted ahead of each gateway conversion; it marks only the form as loading and leaves
         * limitProgress as it is.
         */
        object ResetEffect : ConverterEffect()
    }

    /** What the converter tells its screens besides its events: the converter was closed. */
    sealed class News : ConverterEvent() {
        object Closed : News()
    }

    sealed class ConverterEvent {
        /**
         * Both values are parsed from the reduced State and are NaN when a field doesn't parse.
         */
        class AmountsComputed(val amount: Double, val fiatAmount: Double) : ConverterEvent()
        class ErrorOccurred(val throwable: Throwable) : ConverterEvent()
        data class CurrenciesUpdated(val crypto: Currency.Crypto, val fiat: Currency.Fiat) :
            ConverterEvent()
    }

    // Turns each wish into a stream of effects. Its two fields tie separate wishes together:
    // ChangeAmount feeds rateRelay, which only the stream returned for LoadCurrencies reads, and
    // each ChangeCurrency emits on actions to end the stream of the change before it.
    class ConverterActor(
        private val api: ExchangeGateway,
        private val profileInteractor: AccountService,
        private val resourceManager: LocalizedResources,
    ) : (State, ConverterWish) -> Observable<out ConverterEffect> {

        /**
         * A bare signal with no data, used only to cancel an in-flight currency change.
         */
        private val actions = PublishSubject.create<Unit>()
        /**
         * A PublishRelay keeps nothing, so conversions accepted before LoadCurrencies has
         * subscribed are lost.
         */
        private val rateRelay: Relay<Conversion> = PublishRelay.create()

        override fun invoke(
            state: State,
            wish: ConverterWish
        ): Observable<ConverterEffect> {
            return when (wish) {
                is ConverterWish.LoadCurrencies -> {
                    // This stream never completes on its own and outlives the wish. A conversion
                    // that arrives within 500 ms replaces the pending one, and a conversion equal
                    // to the previous one is not sent again.
                    rateRelay
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        // Only the latest debounced conversion is kept
                        .switchMap<ConverterEffect> { rate ->
                            when (rate) {
                                is Conversion.ConversionError -> {
                                    // Rejected amounts make no gateway call; the conversion is
                                    // turned into a rate and reduced like a real quote.
                                    Observable.just<ConverterEffect>(ConverterEffect.ConvertSuccess(rate.toConverterRate()))
                                }
                                is Conversion.ConversionRequest -> {
                                    // An answer for an amount no longer the latest is dropped: it
                                    // would put the older amount back into the field.
                                    convertRate(rate)
                                        .withLatestFrom(rateRelay.startWith(rate), BiFunction { effect: ConverterEffect, latest: Conversion -> effect to latest })
                                        .filter { it.second == rate }
                                        .map { it.first }
                                }
                            }
                        }
                }
                is ConverterWish.InitFiatCurrency -> {
                    // Limits are fetched for the pair of State's crypto and the account fiat.
                    // StartFiatLoad puts that fiat into State before the request returns, and a
                    // failure ends the stream with InitialError instead of an error.
                    val crypto = state.crypto
                    val fiat = wish.fiat
                    loadLimits(crypto, fiat)
                        .map<ConverterEffect> { limits ->
                            ConverterEffect.LimitsLoaded(
                                crypto,
                                fiat,
                                limits.first,
                                limits.second,
                                initial = true
                            )
                        }
                        .startWith(
                            Observable.just(
                                ConverterEffect.StartFiatLoad(
                                    fiat
                                )
                            )
                        )
                        .onErrorReturn { throwable -> ConverterEffect.InitialError(throwable) }
                }
                is ConverterWish.ChangeCurrency -> {
                    // Emitted while invoke runs, before the stream built below is subscribed, so
                    // its takeUntil ends only an earlier change's stream and never this one.
                    actions.onNext(Unit)
                    // A fiat replaces only the fiat and a crypto only the crypto; the other half
                    // of the pair comes from State.
                    val (crypto, fiat) = when (wish.currency) {
                        is Currency.Fiat -> Pair(state.crypto, wish.currency)
                        is Currency.Crypto -> Pair(wish.currency, state.fiat)
                    }
                    // Sent even when the pair turns out to be unchanged.
                    profileInteractor.setCrypto(crypto)
                    // An unchanged pair produces no effect, and limits are not fetched again,
                    // unless limits are still loading: the change ended above would leave them so.
                    if (crypto == state.crypto && fiat == state.fiat && !state.limitProgress) {
                        Observable.empty()
                    } else {
                        // On success the order is ClearEffect, then ActualLimitCalculated for the
                        // old amounts checked against the new limits, then LimitsLoaded.
                        // LimitsLoaded resets the amounts to the minimums and, through
                        // WishFromEffect, starts a ChangeAmount.
                        loadLimits(crypto, fiat)
                            .flatMap { limits ->
                                Observable.concat<ConverterEffect>(
                                    loadAmounts(
                                        state.isCryptoFocused, state.copy(
                                            crypto = crypto,
                                            fiat = fiat,
                                            cryptoLimit = limits.first,
                                            fiatLimit = limits.second
                                        )
                                    ),
                                    Observable.just(
                                        ConverterEffect.LimitsLoaded(
                                            crypto,
                                            fiat,
                                            limits.first,
                                            limits.second
                                        )
                                    )
                                )
                            }
                            .startWith(Observable.just(ConverterEffect.ClearEffect))
                            .onErrorReturn { throwable -> ConverterEffect.InitialError(throwable) }
                            // A newer currency change cancels this one
                            .takeUntil(actions)
                    }
                }
                is ConverterWish.ChangeAmount -> {
                    // Without an explicit side, the focused one is used: the amount goes into that
                    // side and limits are checked in its currency.
                    val isCrypto = wish.isCrypto ?: state.isCryptoFocused
                    loadAmounts(isCrypto, state, wish.amount)
                        .doOnNext {
                            // Runs for the single effect that loadAmounts emits. Example: with
                            // limits 10 to 1000, "5" makes MinBound an error and a ConversionError
                            // is relayed, while "50" relays a ConversionRequest.
                            val amountDouble = wish.amount.toDoubleOrNull().unboxOrZero()
                            // The conversion runs from the side being typed into toward the other
                            // side.
                            val from = if (isCrypto) state.crypto else state.fiat
                            val to = if (isCrypto) state.fiat else state.crypto
                            val min = it.limitState.min
                            val max = it.limitState.max
                            // Out-of-limit or empty amounts are not sent for conversion
                            if ((min?.isError == true) || (max?.isError == true) || ((amountDouble <= 0.0))) {
                                rateRelay.accept(
                                    Conversion.ConversionError(
                                        from,
                                        to,
                                        wish.amount,
                                        state.crypto.code,
                                        state.fiat.code
                                    )
                                )
                            } else {
                                // The request carries the parsed number formatted by
                                // formatPlainNumber, whereas a ConversionError keeps the typed
                                // text.
                                rateRelay.accept(
                                    Conversion.ConversionRequest(
                                        from,
                                        to,
                                        amountDouble.formatPlainNumber(),
                                        state.crypto.code,
                                        state.fiat.code
                                    )
                                )
                            }
                        }
                        .cast(ConverterEffect::class.java)
                }
                is ConverterWish.FocusedCurrency -> {
                    // Refocusing rechecks limits for the chosen side with the amounts already in
                    // State and relays no conversion.
                    loadAmounts(wish.isCrypto, state)
                        .cast(ConverterEffect::class.java)
                }
            }
        }

        /**
         * Builds the one ActualLimitCalculated for a side. newAmount, when given, replaces that
         * side's string and the other side stays as in State. Example: fiat side, newAmount "150",
         * amount "0.01", fiatAmount "100" gives amount "0.01", fiatAmount "150", with 150 checked
         * against fiatLimit.
         */
        private fun loadAmounts(
            isCrypto: Boolean,
            state: State,
            newAmount: String? = null
        ): Observable<ConverterEffect.ActualLimitCalculated> {
            // The work is deferred to subscription, so it reads the State captured when the wish
            // was handled.
            return Observable.fromCallable {
                val (currency, limit) = if (isCrypto) {
                    state.crypto to state.cryptoLimit
                } else {
                    state.fiat to state.fiatLimit
                }

                val (amount, rawAmount, rawFiatAmount) = if (isCrypto) {
                    Triple(newAmount ?: state.amount, newAmount ?: state.amount, state.fiatAmount)
                } else {
                    Triple(newAmount ?: state.fiatAmount, state.amount, newAmount ?: state.fiatAmount)
                }

                val amountDouble = amount.toDoubleOrNull().unboxOrZero()

                val limitState = buildLimits(currency, limit, amountDouble)

                ConverterEffect.ActualLimitCalculated(rawFiatAmount, rawAmount, currency, limitState)
            }
        }

        /**
         * Either limit may come back null from fetchRange and is then replaced by a default
         * WithdrawLimit. A failed request reaches the caller as an error, which both callers turn
         * into InitialError.
         */
        private fun loadLimits(
            crypto: Currency.Crypto,
            fiat: Currency.Fiat
        ): Observable<Pair<WithdrawLimit, WithdrawLimit>> {
            return api.fetchRange(crypto, fiat)
                .map {
                    Pair(
                        it.first ?: WithdrawLimit(),
                        it.second ?: WithdrawLimit()
                    )
                }
                .toObservable()
        }

        /**
         * A bound exists only for a finite limit above zero, so 0, NaN or infinity means no bound.
         * A bound is in error only when the amount lies strictly past it. Example: with min 10 and
         * max 1000, 5 flags min, 10 and 1000 pass, and 1000.5 flags max.
         */
        private fun buildLimits(
            currency: Currency,
            limit: WithdrawLimit,
            amount: Double
        ): LimitState {
            val minBound = if (!limit.min.isInfinite() && !limit.min.isNaN() && limit.min > 0) {
                LimitState.LimitBound.MinBound(
                    isError = amount < limit.min,
                    amount = limit.min,
                    currency = currency
                )
            } else {
                null
            }
            val maxBound = if (!limit.max.isInfinite() && !limit.max.isNaN() && limit.max > 0) {
                LimitState.LimitBound.MaxBound(
                    isError = amount > limit.max,
                    amount = limit.max,
                    currency = currency
                )
            } else {
                null
            }

            return LimitState(false, minBound, maxBound)
        }

        /**
         * Sends only from, to and amount to the gateway, leaving out the crypto and fiat codes the
         * conversion was built with. ResetEffect goes out before the answer, and a failure becomes
         * ConverterError carrying the failed conversion as a rate.
         */
        private fun convertRate(converterState: Conversion) =
            api
                .convert(Conversion.ConversionRequest(converterState.from, converterState.to, converterState.amount))
                .toObservable()
                .map<ConverterEffect> { rate -> ConverterEffect.ConvertSuccess(rate) }
                .startWith(Observable.just(ConverterEffect.ResetEffect))
                .onErrorReturn { throwable ->
                    ConverterEffect.ConverterError(
                        throwable,
                        converterState.toConverterRate()
                    )
                }
    }

    // Emits an InitFiatCurrency for each Success status, using its payload as the fiat code, and
    // skips other items. LoadCurrencies follows only after the status stream completes.
    class InitialWishProvider(
        private val converterStrategy: ExchangeGateway,
        private val profileInteractor: AccountService,
    ) : () -> Observable<ConverterWish> {

        override fun invoke(): Observable<ConverterWish> {
            return Observable.concat<ConverterWish>(
                profileInteractor
                    .getMarketingStatus()
                    .filter { it is Success<*> }
                    .map { f ->
                        ConverterWish.InitFiatCurrency(Currency.Fiat(normalizeFiat((f as Success<String>).payload)))
                    },
                Observable.just(ConverterWish.LoadCurrencies)
            )
        }

        // Some gateways only accept the supported fiats; others fall back to the first one
        private fun normalizeFiat(accountFiat: String) =
            when (converterStrategy) {
                is BuyExchangeGateway,
                is ValreNorGateway,
                is ZenteDorInvoiceGateway,
                is ZenteDorExtGateway ->
                    accountFiat

                is ElviRixExtGateway,
                is WithdrawAltGateway,
                is WithdrawGateway,
                is WithdrawStubGateway ->
                    if (supportedFiats.any { it.equals(accountFiat, true) }) {
                        // The match ignores case but returns the account's own spelling, so "eur"
                        // stays lowercase.
                        accountFiat
                    } else {
                        // Any other code, for example "GBP", becomes "USD".
                        supportedFiats.first()
                    }

                else -> accountFiat
            }

        companion object {
            /**
             * Order matters here: the first entry is the fallback.
             */
            private val supportedFiats = listOf("USD", "EUR")
        }
    }

    // Maps each effect to the next State without calling out or keeping state of its own.
    class StateReducer : (State, ConverterEffect) -> State {

        override fun invoke(
            state: State,
            effect: ConverterEffect
        ): State {
            return when (effect) {
                is ConverterEffect.ConvertSuccess -> {
                    val rate = effect.rate
                    // The quote can name a different pair. Currency objects already in State are
                    // kept only when the codes match; otherwise new ones are built from the codes
                    // alone.
                    val crypto = if (rate.currency == state.crypto.code) state.crypto else Currency.Crypto(rate.currency)
                    val fiat = if (rate.fiatCurrency == state.fiat.code) state.fiat else Currency.Fiat(rate.fiatCurrency)
                    // A missing fee becomes empty strings.
                    state.copy(
                        isLoading = false,
                        token = rate.token,
                        crypto = crypto,
                        amount = formatAmount(rate.amount),
                        fiat = fiat,
                        fiatAmount = formatAmount(rate.fiatAmount),
                        fee = State.Fee(
                            formatAmount(rate.fee?.amount.orEmpty()),
                            rate.fee?.fiatAmount.orEmpty()
                        )
                    )
                }
                is ConverterEffect.LimitsLoaded ->
                    state.copy(
                        isLoading = false,
                        token = "",
                        crypto = effect.crypto,
                        amount = if (effect.cryptoLimit.min == 0.0) "" else formatAmount(effect.cryptoLimit.minRaw),
                        fiat = effect.fiat,
                        fiatAmount = if (effect.fiatLimit.min == 0.0) "" else formatAmount(effect.fiatLimit.minRaw),
                        limitProgress = false,
                        cryptoLimit = effect.cryptoLimit,
                        fiatLimit = effect.fiatLimit
                    )
                        // The form's first limits keep an amount typed while they loaded; a changed currency's limits
                        // start again from its minimum.
                        .let {
                            // Example: with crypto focused and "0.5" typed, the first limits keep
                            // "0.5" and the fiat string as they were. With nothing typed, or after
                            // a currency change, both fields take the limit minimums, or stay
                            // empty where a minimum is 0.
                            val typed = (if (state.isCryptoFocused) state.amount else state.fiatAmount).toDoubleOrNull() ?: 0.0
                            if (effect.initial && typed > 0.0) it.copy(amount = state.amount, fiatAmount = state.fiatAmount) else it
                        }
                is ConverterEffect.ClearEffect -> state.copy(isLoading = true, limitProgress = true)

                is ConverterEffect.StartFiatLoad -> state.copy(
                    isLoading = true,
                    fiat = effect.fiat,
                    limitProgress = true
                )
                is ConverterEffect.ResetEffect -> state.copy(isLoading = true)
                is ConverterEffect.ActualLimitCalculated -> state.copy(
                    // A quote's token is for the amounts it quoted: changed amounts wait for their own quote.
                    token = if (effect.amount == state.amount && effect.fiatAmount == state.fiatAmount) state.token else "",
                    amount = effect.amount,
                    isCryptoFocused = effect.currency is Currency.Crypto,
                    fiatAmount = effect.fiatAmount,
                    limitState = effect.limitState
                )
                is ConverterEffect.InitialError -> state.copy(isLoading = false, limitProgress = false)
                is ConverterEffect.ConverterError -> state.copy(isLoading = false, fee = State.Fee.empty())
            }
        }

        /**
         * Only positive numbers are reformatted; "", "0", negatives and unparsable text pass
         * through unchanged.
         */
        private fun formatAmount(value: String): String {
            return value
                .toDoubleOrNull()
                ?.takeIf { it > 0.0 }
                ?.formatPlainNumber()
                ?: value
        }
    }

    // Runs after the reducer, with the new State. Every LimitsLoaded sends the focused field again
    // as a ChangeAmount, so the fresh limits are checked and a conversion is relayed. Example:
    // with fiat focused and a fiat minimum of "10", it raises ChangeAmount("10").
    class WishFromEffect : (ConverterWish, ConverterEffect, State) -> ConverterWish? {
        override fun invoke(
            action: ConverterWish,
            effect: ConverterEffect,
            state: State
        ): ConverterWish? {
            return when (effect) {
                is ConverterEffect.LimitsLoaded ->
                    ConverterWish.ChangeAmount(if (state.isCryptoFocused) state.amount else state.fiatAmount)
                else -> null
            }
        }
    }

    // Runs with the reduced State. Each effect maps to at most one event, and the wish is
    // consulted only when the effect maps to none.
    class EventReducer :
        (ConverterWish, ConverterEffect, State) -> ConverterEvent? {
        override fun invoke(
            wish: ConverterWish,
            effect: ConverterEffect,
            state: State
        ): ConverterEvent? {
            // StartFiatLoad reports the pair from the reduced State, which already holds the new
            // fiat. LimitsLoaded reports the pair carried in the effect.
            return when (effect) {
                is ConverterEffect.ConverterError ->
                    ConverterEvent.ErrorOccurred(effect.throwable)

                is ConverterEffect.InitialError ->
                    ConverterEvent.ErrorOccurred(effect.throwable)

                is ConverterEffect.LimitsLoaded ->
                    ConverterEvent.CurrenciesUpdated(effect.crypto, effect.fiat)

                is ConverterEffect.StartFiatLoad ->
                    ConverterEvent.CurrenciesUpdated(state.crypto, state.fiat)
                is ConverterEffect.ConvertSuccess ->
                    ConverterEvent.AmountsComputed(
                        state.amount.toDoubleOrNull() ?: Double.NaN,
                        state.fiatAmount.toDoubleOrNull() ?: Double.NaN
                    )
                else -> null
            } ?: return when (wish) {
                is ConverterWish.InitFiatCurrency ->
                    ConverterEvent.CurrenciesUpdated(state.crypto, wish.fiat)
                else -> null
            }
        }
    }
}
