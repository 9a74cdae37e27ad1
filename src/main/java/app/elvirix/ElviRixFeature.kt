/*
 * Runs an MVICore feature for submitting a transaction by token and reporting the IBAN result.
 * WishActor turns each wish into effects, StateReducer folds them into a loading flag, and
 * OutcomeMapper republishes every effect as a one-shot outcome. A submit emits StartLoadingEffect
 * first, then one result effect built from the use case's IbanDetails or from its error. Currency
 * changes and error wishes emit a single effect and never call the use case.
 */
package app.elvirix

import app.exceptions.PendingTransactionException
import app.wallet3.ElviRixUseCase
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * The initial state is not loading and holds the given crypto, with fiat left at its default.
 */
class ElviRixFeature(
    crypto: Currency.Crypto,
    elviRixExtInteractor: ElviRixUseCase
) : ActorReducerFeature<ElviRixFeature.Wish, ElviRixFeature.Effect, ElviRixFeature.State, ElviRixFeature.Outcome>(
    State(false, crypto),
    actor = WishActor(elviRixExtInteractor),
    reducer = StateReducer(),
    newsPublisher = OutcomeMapper()
) {

    /**
     * isLoading becomes true on StartLoadingEffect and stays true until the next result effect
     * arrives.
     */
    data class State(
        val isLoading: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat("")
    )

    sealed class Outcome {
        data class Pending(
            val details: IbanDetails
        ) : Outcome()

        object IdleOutcome : Outcome()

        data class Error(
            val throwable: Throwable
        ) : Outcome()

        data class IncompleteTransaction(
            val details: IbanDetails
        ) : Outcome()

        object LoadingOutcome : Outcome()

        data class CompleteTransaction(
            val details: IbanDetails
        ) : Outcome()
    }

    sealed class Wish {
        data class ChangeCurrencies(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : Wish()

        data class Error(val throwable: Throwable) : Wish()
        data class SubmitTransaction(val token: String) : Wish()
    }

    sealed class Effect {
        object NoOpEffect : Effect()

        data class Pending(
            val details: IbanDetails
        ) : Effect()

        data class CompleteTransaction(val details: IbanDetails) : Effect()

        data class ErrorTransaction(val throwable: Throwable) : Effect()

        data class IncompleteTransaction(val details: IbanDetails) : Effect()

        object StartLoadingEffect : Effect()
    }

    /**
     * Each effect maps to exactly one outcome, so even a NoOpEffect from ChangeCurrencies
     * publishes IdleOutcome; the wish and the state are ignored.
     */
    class OutcomeMapper : Function3<Wish, Effect, State, Outcome> {

        override fun invoke(action: Wish, effect: Effect, state: State): Outcome {
            return when (effect) {
                is Effect.StartLoadingEffect -> Outcome.LoadingOutcome
                is Effect.Pending -> Outcome.Pending(effect.details)
                is Effect.CompleteTransaction -> {
                    Outcome.CompleteTransaction(effect.details)
                }
                is Effect.ErrorTransaction -> Outcome.Error(effect.throwable)
                is Effect.IncompleteTransaction -> Outcome.IncompleteTransaction(effect.details)
                is Effect.NoOpEffect -> Outcome.IdleOutcome
            }
        }
    }

    /**
     * Only isLoading ever changes here. Every result effect clears it, and NoOpEffect returns the
     * same state instance.
     */
    class StateReducer : Function2<State, Effect, State> {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                is Effect.StartLoadingEffect -> state.copy(isLoading = true)
                is Effect.Pending -> state.copy(isLoading = false)
                is Effect.CompleteTransaction -> state.copy(isLoading = false)
                is Effect.ErrorTransaction -> state.copy(isLoading = false)
                is Effect.IncompleteTransaction -> state.copy(isLoading = false)
                is Effect.NoOpEffect -> state
            }
        }
    }

    class WishActor(private val interactor: ElviRixUseCase) : Function2<State, Wish, Observable<out Effect>> {

        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {

                is Wish.ChangeCurrencies -> Observable.just(Effect.NoOpEffect)

                is Wish.SubmitTransaction -> {
                    // The order of the operators matters. startWith prepends StartLoadingEffect so
                    // the loading flag is set before the request finishes. onErrorReturn comes
                    // last, so a failed request still yields StartLoadingEffect and then one
                    // replacement effect, and the stream completes instead of erroring. For
                    // example, a token whose details come back Completed yields
                    // StartLoadingEffect, then CompleteTransaction.
                    return interactor.getIbanDetails(wish.token)
                        .flatMapObservable { DetailsToEffectMapper(it) }
                        .startWith(Observable.just(Effect.StartLoadingEffect))
                        .onErrorReturn(ErrorToEffectMapper)
                }

                is Wish.Error -> Observable.just(Effect.ErrorTransaction(Throwable("wish error")))
            }
        }

        private object DetailsToEffectMapper : Function1<IbanDetails, ObservableSource<out Effect>> {
            override fun invoke(model: IbanDetails): ObservableSource<out Effect> {
                // A Completed status carries the details forward. Unknown discards them and
                // reports a generic error. Every other status is treated as incomplete and keeps
                // the model.
                return when (model.status) {
                    IbanTransaction.TransactionStatus.Completed -> Observable.just(Effect.CompleteTransaction(model))
                    IbanTransaction.TransactionStatus.Unknown -> Observable.just(Effect.ErrorTransaction(Throwable("error")))
                    else -> Observable.just(Effect.IncompleteTransaction(model))
                }
            }
        }

        private object ErrorToEffectMapper : Function1<Throwable, Effect> {
            /**
             * Any throwable other than PendingTransactionException is passed on unchanged as
             * ErrorTransaction. OutcomeMapper then surfaces it as Outcome.Error, and the reducer
             * clears loading.
             */
            override fun invoke(e: Throwable): Effect {
                // A pending transaction is reported with empty details
                return if (e is PendingTransactionException) {
                    val model = IbanDetails(
                    )

                    Effect.Pending(model)
                } else {
                    Effect.ErrorTransaction(e)
                }
            }
        }
    }
}
