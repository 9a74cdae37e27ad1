/*
 * Loads the recent withdrawal wallets for one cryptocurrency as an MVICore feature. At start,
 * WalletsWishProvider emits a single UpdateWallets wish for the constructor's currency.
 * WalletsMiddleware turns that wish into WalletsEmpty, followed by either the full wallet list or
 * an error, and WalletsReducer folds these effects into State. A stop subject shared between
 * wishes cuts off an earlier load when a different currency is requested.
 */
package app.exchange3

import app.exchange.RecentWallet
import app.exchange3.WalletsViewModel.State
import app.exchange3.WalletsViewModel.WalletsEffect
import app.exchange3.WalletsViewModel.WalletsMiddleware
import app.exchange3.WalletsViewModel.WalletsReducer
import app.exchange3.WalletsViewModel.WalletsWish
import app.exchange3.WalletsViewModel.WalletsWishProvider
import com.badoo.mvicore.feature.ActorReducerFeature
import app.wallet3.TransactionRepository
import com.weldano.models.entity.Currency
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WalletsViewModel(
        crypto: Currency.Crypto,
        transactionInteractor: TransactionRepository
) : ActorReducerFeature<WalletsWish, WalletsEffect, State, Nothing>(
        initialState = State(),
        bootstrapper = WalletsWishProvider(crypto),
        actor = WalletsMiddleware(transactionInteractor),
        reducer = WalletsReducer()
) {

    data class State(
            val isLoading: Boolean = false,
            val crypto: Currency.Crypto = Currency.Crypto(""),
            val wallets: List<RecentWallet> = emptyList()
    )

    sealed class WalletsEffect {
        object WalletsEmpty: WalletsEffect()
        data class WalletsLoaded(val crypto: Currency.Crypto, val wallets: List<RecentWallet>): WalletsEffect()
        data class WalletsLoadedError(val throwable: Throwable): WalletsEffect()
    }

    sealed class WalletsWish {
        data class UpdateWallets(val crypto: Currency.Crypto): WalletsWish()
    }

    class WalletsReducer : (State, WalletsEffect) -> State {
        /**
         * WalletsEmpty marks loading and clears the list. Only WalletsLoaded records the currency,
         * so after an error state.crypto still holds the previous one, and asking again for the
         * failed currency is not skipped.
         */
        override fun invoke(state: State, effect: WalletsEffect): State =
                when (effect) {
                    is WalletsEffect.WalletsEmpty -> state.copy(isLoading = true, wallets = emptyList())
                    is WalletsEffect.WalletsLoaded -> state.copy(isLoading = false, crypto = effect.crypto, wallets = effect.wallets)
                    is WalletsEffect.WalletsLoadedError -> state.copy(isLoading = false)
                }
    }

    class WalletsMiddleware(
            private val interactor: TransactionRepository
    ) : (State, WalletsWish) -> Observable<out WalletsEffect> {

        private val stopSignal = PublishSubject.create<Unit>()

        override fun invoke(state: State, wish: WalletsWish): Observable<WalletsEffect> =
                when (wish) {
                    is WalletsWish.UpdateWallets -> {
                        // do nothing if new and current currencies are the same
                        if (state.crypto == wish.crypto) {
                            Observable.empty()
                        } else {
                            stopSignal.onNext(Unit)
                            // toList waits for fetchWithdrawals to complete and delivers every
                            // wallet in a single WalletsLoaded. Errors become WalletsLoadedError,
                            // so the stream completes normally. takeUntil comes last, so a later
                            // wish's stop signal can drop even the pending result.
                            interactor.fetchWithdrawals(wish.crypto)
                                    .toList()
                                    .toObservable()
                                    .map<WalletsEffect> { wallets -> WalletsEffect.WalletsLoaded(wish.crypto, wallets) }
                                    .onErrorReturn { error -> WalletsEffect.WalletsLoadedError(error) }
                                    // empty wallets before applying new ones
                                    .startWith(Observable.just(WalletsEffect.WalletsEmpty))
                                    // stop on 'stopSignal' event
                                    .takeUntil(stopSignal)
                        }
                    }
                }
    }

    /**
     * MVICore subscribes to this once when the feature is created, so only the constructor's
     * currency is requested automatically.
     */
    class WalletsWishProvider(private val crypto: Currency.Crypto) : () -> Observable<WalletsWish> {
        override fun invoke(): Observable<WalletsWish> =
                Observable.just(WalletsWish.UpdateWallets(crypto))
    }
}
