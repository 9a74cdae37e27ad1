/*
 * Runs an MVICore feature for completing an IBAN transaction. Each wish goes to the actor, which
 * turns it into a stream of effects. The reducer folds each effect into state, and the news mapper
 * turns the same effect into one news event. Only SubmitTransaction does work: it sends the token
 * to the service and emits Loading, then one outcome effect chosen from the returned status or the
 * error. ChangeCurrencies yields Skipped, which leaves the state unchanged.
 */
package app.converter.zentedor

import app.exceptions.PendingTransactionException
import app.wallet3.IbanWalletService
import com.badoo.mvicore.feature.ActorReducerFeature
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction
import io.reactivex.Observable

class ZenteDorExtFeature(
        crypto: Currency.Crypto,
        zenteDorExtInteractor: IbanWalletService
) : ActorReducerFeature<ZenteDorExtFeature.ZenteDorExtWish, ZenteDorExtFeature.ZenteDorExtEffect, ZenteDorExtFeature.ZenteDorExtState, ZenteDorExtFeature.ZenteDorExtNews>(
        initialState = ZenteDorExtState(crypto = crypto),
        actor = ZenteDorExtActor(zenteDorExtInteractor),
        reducer = ZenteDorExtReducer(),
        newsPublisher = EffectToNewsMapper()
){
    sealed class ZenteDorExtWish {
        data class ChangeCurrencies (
                val crypto: Currency.Crypto,
                val fiat: Currency.Fiat
        ) : ZenteDorExtWish()

        data class SubmitTransaction (
                val token: String
        ) : ZenteDorExtWish()
    }

    sealed class ZenteDorExtEffect {
        data class CompleteTransaction(val details: IbanDetails) : ZenteDorExtEffect()
        object Loading : ZenteDorExtEffect()
        data class ErrorTransaction(val throwable: Throwable) : ZenteDorExtEffect()
        data class IncompleteTransaction(val details: IbanDetails) : ZenteDorExtEffect()
        data class Pending(val details: IbanDetails) : ZenteDorExtEffect()
        object Skipped : ZenteDorExtEffect()
    }

    sealed class ZenteDorExtNews {
        data class CompleteTransaction(val details: IbanDetails) : ZenteDorExtNews()
        data class Error(val throwable: Throwable) : ZenteDorExtNews()
        data class IncompleteTransaction(val details: IbanDetails) : ZenteDorExtNews()
        data class Pending(val details: IbanDetails) : ZenteDorExtNews()
        object Loading: ZenteDorExtNews()
        object Skipped : ZenteDorExtNews()
    }

    /**
     * No effect changes crypto or fiat, so they keep the constructor value and the default;
     * isLoading is the only field the reducer moves.
     */
    data class ZenteDorExtState(
            val isLoading: Boolean = false,
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat = Currency.Fiat("")
    )

    class ZenteDorExtActor(private val interactor: IbanWalletService) : (ZenteDorExtState, ZenteDorExtWish) -> Observable<out ZenteDorExtEffect> {
        /**
         * The return type is Observable<out ...> so that branches emitting different effect
         * subtypes share one type. onErrorReturn wraps the whole chain after startWith, so a
         * service failure becomes a final effect instead of an error that ends the stream.
         * PendingTransactionException becomes Pending with new empty IbanDetails, and any other
         * error becomes ErrorTransaction. A Completed status gives Loading then
         * CompleteTransaction.
         */
        override fun invoke(state: ZenteDorExtState, wish: ZenteDorExtWish): Observable<out ZenteDorExtEffect> = when (wish) {
            is ZenteDorExtWish.ChangeCurrencies -> Observable.just(ZenteDorExtEffect.Skipped)
            is ZenteDorExtWish.SubmitTransaction -> interactor.completeIban(wish.token).flatMapObservable {
                // Any status other than Completed counts as incomplete, and the returned details
                // travel on in the effect.
                when (it.status) {
                    IbanTransaction.TransactionStatus.Completed -> Observable.just(ZenteDorExtEffect.CompleteTransaction(it))
                    else -> Observable.just(ZenteDorExtEffect.IncompleteTransaction(it))
                }
            }.startWith(Observable.just(ZenteDorExtEffect.Loading)).onErrorReturn { error ->
                when (error) {
                    /**
                     * Pending data is empty
                     */
                    is PendingTransactionException -> ZenteDorExtEffect.Pending(IbanDetails())
                    else -> ZenteDorExtEffect.ErrorTransaction(error)
                }
            }
        }
    }

    class ZenteDorExtReducer : (ZenteDorExtState, ZenteDorExtEffect) -> ZenteDorExtState {
        override fun invoke(state: ZenteDorExtState, effect: ZenteDorExtEffect) = when (effect) {
            is ZenteDorExtEffect.Loading -> {
                state.copy(isLoading = true)
            }

            is ZenteDorExtEffect.Skipped -> {
                state
            }

            is ZenteDorExtEffect.CompleteTransaction,
            is ZenteDorExtEffect.Pending,
            is ZenteDorExtEffect.ErrorTransaction,
            is ZenteDorExtEffect.IncompleteTransaction -> {
                // Every outcome effect clears isLoading, so the flag set by Loading falls back
                // whichever result arrives, Pending from an exception included.
                state.copy(isLoading = false)
            }
        }
    }

    class EffectToNewsMapper : (ZenteDorExtWish, ZenteDorExtEffect, ZenteDorExtState) -> ZenteDorExtNews {
        /**
         * News is published for every effect, Loading and Skipped included, so subscribers see
         * each step one to one; the wish and state arguments are not read.
         */
        override fun invoke(action: ZenteDorExtWish, effect: ZenteDorExtEffect, state: ZenteDorExtState): ZenteDorExtNews = when(effect) {
            is ZenteDorExtEffect.Loading -> ZenteDorExtNews.Loading
            is ZenteDorExtEffect.Pending -> ZenteDorExtNews.Pending(effect.details)
            is ZenteDorExtEffect.CompleteTransaction -> ZenteDorExtNews.CompleteTransaction(effect.details)
            is ZenteDorExtEffect.ErrorTransaction -> ZenteDorExtNews.Error(effect.throwable)
            is ZenteDorExtEffect.IncompleteTransaction -> ZenteDorExtNews.IncompleteTransaction(effect.details)
            is ZenteDorExtEffect.Skipped -> ZenteDorExtNews.Skipped
        }
    }

}
