/*
 * Keeps the exchange rate between a crypto and a fiat currency current as an MVICore feature. A
 * ChangeCurrencies wish goes to RateMiddleware, which ends any earlier polling, emits StartLoading
 * and then fetches the rate every ten seconds. RateReducer folds each of these effects into State.
 * The middleware's stop subject is shared between wishes, so each new pair ends the stream started
 * for the previous one.
 */
package app.exchange3

import app.api3.ExchangeGateway
import app.exchange.Rate2
import app.exchange3.CurrencyExchangeViewModel.RateEffect
import app.exchange3.CurrencyExchangeViewModel.RateMiddleware
import app.exchange3.CurrencyExchangeViewModel.RateReducer
import app.exchange3.CurrencyExchangeViewModel.RateWish
import app.exchange3.CurrencyExchangeViewModel.State
import com.badoo.mvicore.feature.ActorReducerFeature
import com.weldano.models.entity.Currency
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers

class CurrencyExchangeViewModel(
        crypto: Currency.Crypto,
        converterStrategy: ExchangeGateway
) : ActorReducerFeature<RateWish, RateEffect, State, Nothing>(
        initialState = State(isLoading = false, crypto = crypto),
        actor = RateMiddleware(converterStrategy),
        reducer = RateReducer()
) {

    sealed class RateWish {
        data class ChangeCurrencies(val crypto: Currency.Crypto, val fiat: Currency.Fiat): RateWish()
    }

    sealed class RateEffect {
        data class StartLoading(val crypto: Currency.Crypto, val fiat: Currency.Fiat): RateEffect()
        data class RateLoaded(val rate: Rate2): RateEffect()
        data class RateLoadingWithError(val throwable: Throwable): RateEffect()
    }

    data class State(
            val isLoading: Boolean = false,
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat = Currency.Fiat(""),
            val rate: Double? = null
    )

    class RateReducer : (State, RateEffect) -> State {
        /**
         * StartLoading clears the old rate. RateLoaded takes the currencies from the fetched rate,
         * not from the wish. An error only ends loading, which leaves the requested pair with a
         * null rate.
         */
        override fun invoke(state: State, effect: RateEffect): State =
                when (effect) {
                    is RateEffect.StartLoading -> state.copy(isLoading = true, crypto = effect.crypto, fiat = effect.fiat, rate = null)
                    is RateEffect.RateLoaded -> state.copy(isLoading = false, crypto = Currency.Crypto(effect.rate.from), fiat = Currency.Fiat(effect.rate.to), rate = effect.rate.rate)
                    is RateEffect.RateLoadingWithError -> state.copy(isLoading = false)
                }
    }

    class RateMiddleware(private val api: ExchangeGateway) : (State, RateWish) -> Observable<out RateEffect> {

        /**
         * A PublishSubject does not replay, so the signal sent just before a new stream is
         * subscribed ends only the older streams.
         */
        private val stopSignal = PublishSubject.create<Unit>() // application signal to stop polling

        override fun invoke(state: State, wish: RateWish): Observable<RateEffect> =
                when (wish) {
                    is RateWish.ChangeCurrencies -> {
                        // do nothing if new currencies are the same with current
                        if (state.crypto == wish.crypto && state.fiat == wish.fiat) {
                            // Asking again for the current pair leaves the running poll untouched.
                            Observable.empty()
                        } else {
                            stopSignal.onNext(Unit) // stop rate refreshing
                            // The first tick is immediate, and later ticks follow at 10s, 20s and
                            // so on. switchMap drops a fetch still pending when the next tick
                            // arrives. loadRate turns errors into effects, so a failed fetch does
                            // not stop polling.
                            Observable.interval(0L, POLLING_INTERVAL_IN_SEC, TimeUnit.SECONDS) // start rate refreshing
                                    .switchMap { loadRate(wish.crypto, wish.fiat) }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .takeUntil(stopSignal) // stop on 'stopSignal' event
                                    .startWith(Observable.just(RateEffect.StartLoading(wish.crypto, wish.fiat)))
                        }
                    }
                }

        /**
         * onErrorReturn replaces a failure with RateLoadingWithError, so the inner stream
         * completes instead of erroring the interval.
         */
        private fun loadRate(crypto: Currency.Crypto, fiat: Currency.Fiat): Observable<RateEffect> =
                api.fetchRate(crypto.code, fiat.code)
                        .toObservable()
                        .map<RateEffect> { rate -> RateEffect.RateLoaded(rate) }
                        .onErrorReturn { error -> RateEffect.RateLoadingWithError(error) }

        companion object {
            private const val POLLING_INTERVAL_IN_SEC = 10L
        }

    }

}
