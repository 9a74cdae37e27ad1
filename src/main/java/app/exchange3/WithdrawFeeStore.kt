/*
 * Tracks the withdrawal fee options for a crypto and fiat pair as an MVICore feature. Events go to
 * the actor, which turns them into effect streams, and the reducer folds each effect into an
 * immutable State. An UpdateFee event requests estimates from the SellService and publishes the
 * slow, medium and high options along with a chosen fee. A shared PublishSubject stops an
 * in-flight request when the currencies actually change or a newer UpdateFee arrives, so only the
 * latest request can deliver results.
 */
package app.exchange3

import app.api2.WeldanoApiException
import app.wallet3.SellService
import com.badoo.mvicore.feature.ActorReducerFeature
import com.weldano.models.entity.Currency
import com.weldano.models.entity.EstimatedFee
import io.weldano.core.server.error.CurrencyNotSupportFeeException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers

class WithdrawFeeStore(withdrawInteractor: SellService) :
    ActorReducerFeature<WithdrawFeeStore.WithdrawFeeEvent, WithdrawFeeStore.WithdrawFeeEffect,
            WithdrawFeeStore.State, Nothing>(
        initialState = State(),
        actor = WithdrawFeeEffects(withdrawInteractor),
        reducer = WithdrawFeeReducer()
    ) {
    /**
     * The cancel subject lives in this instance, so one actor must serve every event of a store
     * for cancelling to reach earlier requests.
     */
    class WithdrawFeeEffects(private val api: SellService) :
        (State, WithdrawFeeEvent) -> Observable<out WithdrawFeeEffect> {
        // Emits whenever a running fee request has to be cancelled
        private val loadingSubject: PublishSubject<Unit> = PublishSubject.create()
        override fun invoke(state: State, event: WithdrawFeeEvent):
                Observable<out WithdrawFeeEffect> =
            when (event) {
                is WithdrawFeeEvent.ChangeCurrencies -> {
                    // Compares against the state before any effect is reduced; an unchanged pair
                    // yields no effects and keeps the loaded fees.
                    Observable.just(state.crypto != event.crypto || state.fiat != event.fiat)
                        .flatMap { shouldProcess ->
                            if (shouldProcess) {
                                // Stops a pending request for the old pair first, so its results
                                // cannot land after the list is cleared below.
                                loadingSubject.onNext(Unit)
                                // Concat keeps this order: enable, switch currencies, clear the
                                // list, then clear the chosen fee, which also resets isLoading in
                                // the reducer.
                                return@flatMap Observable.concat(
                                    Observable.just(WithdrawFeeEffect.SetEnableFee(isEnable = true)),
                                    Observable.just(WithdrawFeeEffect.UpdateCurrencies(event.crypto, event.fiat)),
                                    Observable.just(WithdrawFeeEffect.UpdateListFee(emptyList())),
                                    Observable.just(WithdrawFeeEffect.UpdateActualFee(null))
                                )
                            } else {
                                Observable.empty<WithdrawFeeEffect>()
                            }
                        }
                }
                is WithdrawFeeEvent.SelectFee -> Observable.fromCallable {
                    // Searches only the fees from the last successful UpdateFee; an unknown id
                    // gives null and clears the chosen fee.
                    var fee = state.fees.firstOrNull { it.id == event.feeId }
                    WithdrawFeeEffect.UpdateActualFee(fee)
                }
                    .subscribeOn(AndroidSchedulers.mainThread())
                is WithdrawFeeEvent.UpdateFee -> {
                    // Runs before the checks below, so even a rejected amount stops a pending
                    // request.
                    loadingSubject.onNext(Unit)
                    // Requests only when fees are enabled and the amount is positive and finite;
                    // for example, 0.0, NaN or infinity produce no effects.
                    if (state.isEnable && event.amount.isFinite() && event.amount > 0.0) {
                        api.requestWithdrawal(
                            state.crypto.code, state.fiat.code,
                            event.address, event.amount
                        )
                            .flatMapObservable { estimatedFee ->
                                val fee = estimatedFee.findFeeByOrder(state.actualFee?.order ?: 0)
                                // The chosen fee is looked up by the current fee's order, or 0
                                // when none is chosen, with slow as the fallback when the lookup
                                // returns null.
                                return@flatMapObservable Observable.concat(
                                    Observable.just(WithdrawFeeEffect.SetEnableFee(isEnable = true)),
                                    Observable.just(
                                        WithdrawFeeEffect.UpdateListFee(
                                            listOfNotNull(
                                                estimatedFee.slow,
                                                estimatedFee.medium,
                                                estimatedFee.high
                                            )
                                        )
                                    ),
                                    Observable.just(WithdrawFeeEffect.UpdateActualFee(fee ?: estimatedFee.slow))
                                )
                            }
                            .onErrorResumeNext { it: Throwable ->
                                val showEnableInvalidError = it is WeldanoApiException
                                        && it.code == 400001
                                        && it.status == 400
                                        && it.body?.get("currency") != null
                                        || it is CurrencyNotSupportFeeException


                                // Fees are disabled only for an unsupported currency: status 400
                                // with code 400001 and a currency entry in the body, or
                                // CurrencyNotSupportFeeException. Other errors keep fees enabled
                                // and just clear the list and the choice.
                                return@onErrorResumeNext Observable.concat(
                                    Observable.just(WithdrawFeeEffect.SetEnableFee(isEnable = !showEnableInvalidError)),
                                    Observable.just(WithdrawFeeEffect.UpdateListFee(emptyList())),
                                    Observable.just(WithdrawFeeEffect.UpdateActualFee(null))
                                )
                            }
                            .startWith(Observable.just(WithdrawFeeEffect.SetLoading))
                            .takeUntil(loadingSubject)
                    } else {
                        Observable.empty<WithdrawFeeEffect>()
                    }
                }
            }
    }


    /**
     * Only UpdateActualFee clears isLoading, so each result or error path ends with it to stop
     * loading.
     */
    class WithdrawFeeReducer : (State, WithdrawFeeEffect) -> State {
        override fun invoke(state: State, effect: WithdrawFeeEffect): State =
            when (effect) {
                is WithdrawFeeEffect.SetLoading ->
                    state.copy(isLoading = true)
                is WithdrawFeeEffect.SetEnableFee ->
                    state.copy(isEnable = effect.isEnable)
                is WithdrawFeeEffect.UpdateCurrencies ->
                    state.copy(crypto = effect.crypto, fiat = effect.fiat)
                is WithdrawFeeEffect.UpdateListFee ->
                    state.copy(fees = effect.fees)
                is WithdrawFeeEffect.UpdateActualFee ->
                    state.copy(actualFee = effect.actualFee, isLoading = false)
            }
    }

    /**
     * Starts disabled, so UpdateFee is ignored until a ChangeCurrencies with a different pair
     * enables fees.
     */
    data class State(
        val actualFee: EstimatedFee? = null,
        val isLoading: Boolean = false,
        val isEnable: Boolean = false,
        val crypto: Currency.Crypto = Currency.Crypto(""),
        val fiat: Currency.Fiat = Currency.Fiat(""),
        val fees: List<EstimatedFee> = emptyList()
    )

    sealed class WithdrawFeeEffect {
        /**
         * Emitted first for each request through startWith and cleared by the following
         * UpdateActualFee.
         */
        object SetLoading : WithdrawFeeEffect()
        data class UpdateListFee(val fees: List<EstimatedFee>) : WithdrawFeeEffect()
        data class SetEnableFee(val isEnable: Boolean) : WithdrawFeeEffect()
        data class UpdateActualFee(val actualFee: EstimatedFee?) : WithdrawFeeEffect()
        data class UpdateCurrencies(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : WithdrawFeeEffect()
    }

    sealed class WithdrawFeeEvent {
        data class ChangeCurrencies(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : WithdrawFeeEvent()
        data class SelectFee(val feeId: String) : WithdrawFeeEvent()
        /**
         * Amount is validated in the actor before any request is made.
         */
        data class UpdateFee(val address: String, val amount: Double) : WithdrawFeeEvent()
    }
}
