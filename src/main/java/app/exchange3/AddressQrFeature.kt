/*
 * Turns a scanned QR string into an address-with-amount result through MVICore's actor, reducer
 * and news publisher. A ParseQr wish goes to the actor, which asks the wallet queries for payment
 * info. The actor emits a started effect, then either a completed or an error effect. The reducer
 * switches isLoading on and off from those effects, and the news producer publishes QrParsed only
 * after a completed parse. A failed parse shows up only as isLoading going back to false, with no
 * news.
 */
package app.exchange3

import app.exchange.AddressWithAmount
import app.wallet3.IbanWalletQueries
import com.weldano.models.entity.Currency
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable

class AddressQrFeature(
    private val walletInteractor: IbanWalletQueries,
) : ActorReducerFeature<AddressQrFeature.AddressQrWish, AddressQrFeature.AddressQrEffect, AddressQrFeature.State, AddressQrFeature.AddressQrNews>(
    initialState = State(),
    actor = AddressQrActor(walletInteractor),
    reducer = AddressQrReducer(),
    newsPublisher = AddressQrNewsProducer(),
) {

    /**
     * Only tracks whether a parse is in flight; the parsed result is delivered as news and is not
     * stored here.
     */
    data class State(
        val isLoading: Boolean = false,
    )

    /**
     * One-off events for the screen; only a successful parse produces one.
     */
    sealed class AddressQrNews {
        data class QrParsed(
            val addressWithAmount: AddressWithAmount,
        ) : AddressQrNews()
    }

    sealed class AddressQrEffect {
        object ParsingStartedEffect : AddressQrEffect()
        data class ParsingComplete(val addressWithAmount: AddressWithAmount) : AddressQrEffect()
        data class ParsingError(val throwable: Throwable) : AddressQrEffect()
    }

    sealed class AddressQrWish {
        data class ParseQr(val qr: String, val crypto: Currency.Crypto?) : AddressQrWish()
    }

    /**
     * Maps each wish to a stream of effects, using the same query object the feature is
     * constructed with; the current state is not read.
     */
    class AddressQrActor(
        private val api: IbanWalletQueries,
    ) : Function2<State, AddressQrWish, Observable<out AddressQrEffect>> {

        object ToParsedEffectMapper : Function1<AddressWithAmount, AddressQrEffect> {
            override fun invoke(addressWithAmount: AddressWithAmount): AddressQrEffect =
                AddressQrEffect.ParsingComplete(addressWithAmount = addressWithAmount)

        }

        object ToParsingErrorMapper : Function1<Throwable, AddressQrEffect> {
            override fun invoke(error: Throwable): AddressQrEffect =
                AddressQrEffect.ParsingError(throwable = error)
        }

        override fun invoke(
            state: State,
            wish: AddressQrWish,
        ): Observable<AddressQrEffect> =
            when (wish) {
                is AddressQrWish.ParseQr -> {
                    // startWith puts ParsingStartedEffect ahead of the lookup result, so isLoading
                    // is set before any outcome arrives. onErrorReturn comes after it, so a failed
                    // lookup becomes a ParsingError emission and the stream completes instead of
                    // passing the error on. On success the order is ParsingStarted then
                    // ParsingComplete; on failure it is ParsingStarted then ParsingError.
                    api.getQrPaymentInfo(qrCode = wish.qr, crypto = wish.crypto)
                        .map(ToParsedEffectMapper)
                        .toObservable()
                        .startWith(AddressQrEffect.ParsingStartedEffect)
                        .onErrorReturn(ToParsingErrorMapper)
                }
            }
    }

    class AddressQrReducer : Function2<State, AddressQrEffect, State> {
        override fun invoke(
            state: State,
            effect: AddressQrEffect,
        ): State = when (effect) {
            is AddressQrEffect.ParsingStartedEffect -> {
                state.copy(isLoading = true)
            }
            is AddressQrEffect.ParsingComplete -> {
                // Both outcomes clear the flag, so isLoading ends false however the lookup
                // finishes.
                state.copy(isLoading = false)
            }
            is AddressQrEffect.ParsingError -> {
                state.copy(isLoading = false)
            }
        }

    }

    class AddressQrNewsProducer :
        Function3<AddressQrWish, AddressQrEffect, State, AddressQrNews?> {
        override fun invoke(
            wish: AddressQrWish,
            effect: AddressQrEffect,
            state: State,
        ): AddressQrNews? {
            // Returning null publishes nothing; the wish and state arguments are not consulted.
            return when (effect) {
                is AddressQrEffect.ParsingStartedEffect -> null
                is AddressQrEffect.ParsingComplete -> {
                    AddressQrNews.QrParsed(addressWithAmount = effect.addressWithAmount)
                }
                is AddressQrEffect.ParsingError -> null
            }
        }

    }
}
