/*
 * Runs the payment-token submission as an MVICore feature. Each Wish goes to WishActor, which
 * turns it into a stream of Effects. StateReducer folds each Effect into State, which only changes
 * the isLoading flag. NewsMapper then turns the same Effect into a one-off News event for the
 * screen. A submission therefore always reports Loading first, then exactly one outcome.
 */
package app.melberex

import app.exceptions.PendingTransactionException
import app.wallet3.IbanPaymentRepository
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.PaymentDetails
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable

/**
 * The store starts with the given crypto currency and isLoading false, so the screen begins idle.
 */
class ZenteDorInvoiceStore(
    crypto: Currency.Crypto,
    zenteDorInvoiceInteractor: IbanPaymentRepository
) : ActorReducerFeature<ZenteDorInvoiceStore.Wish, ZenteDorInvoiceStore.Effect, ZenteDorInvoiceStore.State, ZenteDorInvoiceStore.News>(
    State(crypto = crypto),
    actor = WishActor(zenteDorInvoiceInteractor),
    reducer = StateReducer(),
    newsPublisher = NewsMapper()
) {

    data class State(
        val isLoading: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat("")
    )

    sealed class Wish {

        data class ChangeCurrencies(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : Wish()

        data class SubmitTransaction(val token: String) : Wish()
    }

    sealed class Effect {

        data class CompleteTransaction(val details: PaymentDetails) : Effect()

        object Loading : Effect()

        data class ErrorTransaction(
            val throwable: Throwable
        ) : Effect()

        data class IncompleteTransaction(val details: IbanDetails) : Effect()

        data class Pending(val details: IbanDetails) : Effect()

        object Idle : Effect()
    }

    sealed class News {

        data class CompleteTransaction(val details: PaymentDetails) : News()

        object Loading : News()

        data class Error(
            val throwable: Throwable
        ) : News()

        data class IncompleteTransaction(val details: IbanDetails) : News()

        data class Pending(val details: IbanDetails) : News()

        object Idle : News()
    }

    class WishActor(private val interactor: IbanPaymentRepository) :
        Function2<State, Wish, Observable<out Effect>> {

        /**
         * For SubmitTransaction, startWith emits Loading before the fetch is subscribed, and a
         * successful fetch then adds CompleteTransaction. For example, a fetch that fails with
         * PendingTransactionException yields Loading and then Pending with a freshly built
         * IbanDetails.
         */
        override fun invoke(state: State, action: Wish): Observable<out Effect> {
            return when (action) {

                is Wish.ChangeCurrencies -> Observable.just(Effect.Idle)

                is Wish.SubmitTransaction ->
                    interactor.fetchPaymentDetails(action.token)
                        .flatMapObservable { Observable.just(Effect.CompleteTransaction(it) as Effect) }
                        .startWith(Observable.just(Effect.Loading))
                        .onErrorReturn {
                            // onErrorReturn swaps the failure for one final Effect and completes
                            // the stream, so a failed fetch never ends the feature's effect stream
                            // with an error.
                            when (it) {
                                is PendingTransactionException -> Effect.Pending(IbanDetails())
                                else -> {
                                    Effect.ErrorTransaction(it)
                                }
                            }
                        }
            }
        }
    }

    class StateReducer : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            // Only Loading sets isLoading to true, and each outcome effect clears it. Idle falls
            // through to else and returns the state unchanged, so crypto and fiat keep their
            // current values.
            return when (effect) {
                is Effect.Loading -> state.copy(isLoading = true)

                is Effect.Pending,
                is Effect.CompleteTransaction,
                is Effect.ErrorTransaction,
                is Effect.IncompleteTransaction -> state.copy(isLoading = false)

                else -> state
            }
        }
    }

    class NewsMapper : Function3<Wish, Effect, State, News> {

        override fun invoke(action: Wish, effect: Effect, state: State): News {
            // Every Effect maps to exactly one News with the same payload. Idle, and any effect
            // not listed, becomes News.Idle, so the screen hears about every effect.
            return when (effect) {
                is Effect.Loading -> News.Loading
                is Effect.CompleteTransaction -> News.CompleteTransaction(effect.details)
                is Effect.ErrorTransaction -> News.Error(effect.throwable)
                is Effect.IncompleteTransaction -> News.IncompleteTransaction(effect.details)
                is Effect.Pending -> News.Pending(effect.details)
                else -> News.Idle
            }
        }
    }
}
