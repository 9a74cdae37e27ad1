/*
 * Submits a crypto purchase by token and reports its outcome through MVICore's actor, reducer and
 * news publisher. The actor asks the transaction service for the token's status, emitting a
 * started effect first and then a completed, pending or error effect. The reducer only toggles
 * isLoading. The news producer turns every effect into news, including the start. A
 * PendingTransactionException is kept apart from other errors, so a pending transaction id reaches
 * the screen instead of a plain failure.
 */
package app.exchange3

import app.exceptions.PendingTransactionException
import app.exchange.TransactionStatusResponse
import app.wallet3.TransactionService
import com.weldano.models.entity.Currency
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.ObservableSource

class BuyCryptoFeature constructor(
    crypto: Currency.Crypto,
    valreNorInteractor: TransactionService,
) : ActorReducerFeature<BuyCryptoFeature.BuyCryptoWish, BuyCryptoFeature.BuyCryptoEffect, BuyCryptoFeature.State, BuyCryptoFeature.BuyCryptoNews>(
    initialState = State(crypto = crypto),
    actor = BuyCryptoActor(valreNorInteractor),
    reducer = BuyCryptoReducer(),
    newsPublisher = BuyCryptoNewsProducer(),
) {

    /**
     * isLoading is the only field the reducer writes; crypto comes from the constructor and fiat
     * keeps its default.
     */
    data class State(
        val isLoading: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat(""),
    )

    /**
     * Pending and CompleteTransaction both carry a transaction id; ErrorTransaction keeps the
     * original throwable so the news can pass it on.
     */
    sealed class BuyCryptoEffect {
        object StartedEffect : BuyCryptoEffect()
        data class ErrorTransaction(val throwable: Throwable) : BuyCryptoEffect()
        data class Pending(val transactionId: String) : BuyCryptoEffect()
        data class CompleteTransaction(val transactionId: String) : BuyCryptoEffect()
    }

    sealed class BuyCryptoNews {
        object LoadingNews : BuyCryptoNews()
        data class Error(val throwable: Throwable) : BuyCryptoNews()
        data class Pending(val transactionId: String) : BuyCryptoNews()
        data class CompleteTransaction(val transactionId: String) : BuyCryptoNews()
    }

    sealed class BuyCryptoWish {
        data class SubmitTransaction(val token: String) : BuyCryptoWish()
    }

    class BuyCryptoActor(
        private val api: TransactionService,
    ) : Function2<State, BuyCryptoWish, Observable<out BuyCryptoEffect>> {

        /**
         * Returns an ObservableSource rather than a bare effect because it is called inside
         * flatMapObservable; each status yields exactly one CompleteTransaction built from the
         * status id.
         */
        object ToCompleteEffectMapper :
            Function1<TransactionStatusResponse, ObservableSource<out BuyCryptoEffect>> {
            override fun invoke(status: TransactionStatusResponse): ObservableSource<out BuyCryptoEffect> {
                return Observable.just(BuyCryptoEffect.CompleteTransaction(status.id))
            }
        }

        // A pending transaction is reported apart from other failures
        object ToErrorEffectMapper : Function1<Throwable, BuyCryptoEffect> {
            override fun invoke(error: Throwable): BuyCryptoEffect {
                // The check is by type, so subclasses of PendingTransactionException also become
                // Pending. In that case the id comes from the exception, not from a status
                // response. Any other throwable becomes ErrorTransaction.
                return if (error is PendingTransactionException) {
                    BuyCryptoEffect.Pending(transactionId = error.transactionId)
                }
                else {
                    BuyCryptoEffect.ErrorTransaction(throwable = error)
                }
            }
        }

        override fun invoke(state: State, wish: BuyCryptoWish): Observable<out BuyCryptoEffect> =
            when (wish) {
                is BuyCryptoWish.SubmitTransaction -> {
                    // StartedEffect is emitted first, then one CompleteTransaction. Because
                    // onErrorReturn comes after startWith, a failure still follows StartedEffect,
                    // and the stream ends with Pending or ErrorTransaction instead of an error
                    // signal. The state argument is not used.
                    api.getTransactionStatus(token = wish.token)
                        .flatMapObservable { ToCompleteEffectMapper(it) }
                        .startWith(Observable.just(BuyCryptoEffect.StartedEffect))
                        .onErrorReturn(ToErrorEffectMapper)
                }
            }
    }

    class BuyCryptoReducer : Function2<State, BuyCryptoEffect, State> {
        override fun invoke(state: State, effect: BuyCryptoEffect): State =
            when (effect) {
                is BuyCryptoEffect.StartedEffect -> {
                    state.copy(isLoading = true)
                }
                is BuyCryptoEffect.ErrorTransaction -> {
                    state.copy(isLoading = false)
                }
                is BuyCryptoEffect.Pending -> {
                    // Pending counts as finished for loading purposes; the screen learns that the
                    // transaction is still pending only from the news.
                    state.copy(isLoading = false)
                }
                is BuyCryptoEffect.CompleteTransaction -> {
                    state.copy(isLoading = false)
                }
            }
    }

    class BuyCryptoNewsProducer :
        Function3<BuyCryptoWish, BuyCryptoEffect, State, BuyCryptoNews> {
        override fun invoke(
            action: BuyCryptoWish,
            effect: BuyCryptoEffect,
            state: State,
        ): BuyCryptoNews {
            // Unlike the AddressQr producer, this never returns null. LoadingNews is published at
            // the start of each submission, and each outcome is published with its id or
            // throwable.
            return when (effect) {
                is BuyCryptoEffect.StartedEffect -> {
                    BuyCryptoNews.LoadingNews
                }
                is BuyCryptoEffect.ErrorTransaction -> {
                    BuyCryptoNews.Error(throwable = effect.throwable)
                }
                is BuyCryptoEffect.Pending -> {
                    BuyCryptoNews.Pending(transactionId = effect.transactionId)
                }
                is BuyCryptoEffect.CompleteTransaction -> {
                    BuyCryptoNews.CompleteTransaction(transactionId = effect.transactionId)
                }
            }
        }

    }
}
