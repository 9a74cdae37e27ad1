/*
 * Runs a crypto withdrawal screen as an MVICore feature. WishHandler turns each Wish into a stream
 * of Effects, StateReducer folds every Effect into State, and EffectToNews turns Effects into
 * one-off News for the UI. Submitting emits StartWithdraw before the sell-order result, and
 * entering an address first tries to resolve it as a domain. Changing to a different crypto clears
 * the address. All address resolutions share one subject, so a newer SetAddress ends any
 * resolution still in flight.
 */
package com.weldano.domain.features

import android.os.Parcelable
import app.api2.WeldanoApiException
import com.weldano.models.entity.Currency
import app.exceptions.NullMessageException
import app.exceptions.PlainException
import app.ui.formatPlainNumber
import app.wallet3.IbanWalletQueries
import app.wallet3.SellService
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize
import app.prefs.KycHolder
import io.reactivex.subjects.PublishSubject
import logging.Logger2
import com.badoo.mvicore.feature.ActorReducerFeature
import app.trade.WithdrawRequest
import app.exchange.VerificationStatus
import app.verify.VerifyResponse

/**
 * Only the crypto is known at construction; fiat starts with a blank code and the address starts
 * empty until UpdateCurrency or SetAddress fills them.
 */
class WithdrawFeature(
    crypto: Currency.Crypto,
    walletInteractor: IbanWalletQueries,
    withdrawInteractor: SellService,
    kycHolder: KycHolder
) : ActorReducerFeature<WithdrawFeature.Wish, WithdrawFeature.Effect, WithdrawFeature.State, WithdrawFeature.News>(
    initialState = State(crypto = crypto),
    actor = WishHandler(
        walletInteractor = walletInteractor,
        api = withdrawInteractor,
        kycHolder = kycHolder
    ),
    reducer = StateReducer(),
    newsPublisher = EffectToNews()
) {
    class WishHandler(
        private val walletInteractor: IbanWalletQueries,
        private val api: SellService,
        private val kycHolder: KycHolder
    ) : (State, WithdrawFeature.Wish) -> Observable<out WithdrawFeature.Effect> {

        /**
         * Emits once per SetAddress. Each resolution stream ends on the next emission, so an older
         * lookup cannot overwrite a newer address. A PublishSubject does not replay, so a stream
         * never sees the signal sent just before it subscribes.
         */
        private val loadingSubject = PublishSubject.create<Unit>()

        override fun invoke(state: State, wish: WithdrawFeature.Wish): Observable<out WithdrawFeature.Effect> {
            return when (wish) {
                is WithdrawFeature.Wish.SubmitTransaction -> {
                    // Built once from the current state and the wish. StartWithdraw and
                    // WithdrawComplete carry the same snapshot, including the KYC status read at
                    // this moment.
                    val operationData = OperationData(
                        kycState = kycHolder.kycStatus,
                        fiatCurrency = state.fiat.code,
                        fiatAmount = wish.fiatAmount,
                        cryptoCurrency = state.crypto.code,
                        cryptoAmount = wish.amount,
                        fee = wish.fee,
                        feePaidByUser = wish.isPaidByUser
                    )

                    // The address comes from state rather than the wish, so it is whatever the
                    // last DomainParsed or ChangeTransactionInfo left there. startWith puts
                    // StartWithdraw first, which sets isLoading to true. onErrorReturn comes last,
                    // so a failed request becomes one error effect and the stream then completes.
                    api.confirmSellOrder(
                        request = WithdrawRequest(
                            address = state.address,
                            currency = state.crypto.code,
                            amount = wish.amount.formatPlainNumber(),
                            estimateId = wish.estimateId
                        )
                    ).toObservable()
                        .map<WithdrawFeature.Effect> { verifyResponse ->
                            WithdrawFeature.Effect.WithdrawComplete(
                                operationData = operationData,
                                verifyResponse = verifyResponse
                            )
                        }
                        .startWith(
                            Observable.just(
                                WithdrawFeature.Effect.StartWithdraw(operationData)
                            )
                        )
                        .onErrorReturn {
                            // A WeldanoApiException becomes WithdrawFeeError and is published as
                            // News.EstimateError. Any other failure becomes WithdrawError and
                            // News.Error. Both reset isLoading.
                            when (it) {
                                is WeldanoApiException -> {
                                    WithdrawFeature.Effect.WithdrawFeeError(it)
                                }
                                else -> WithdrawFeature.Effect.WithdrawError(it)
                            }
                        }
                }
                is WithdrawFeature.Wish.UpdateCurrency -> {
                    // For example, if state holds BTC with an address, a wish for BTC keeps that
                    // address, while a wish for ETH yields an empty one.
                    val address = if (state.crypto != wish.crypto) "" else state.address

                    // flatMap over this single value yields exactly one ChangeTransactionInfo and
                    // then completes.
                    return Observable.just(address)
                        .flatMap {
                            Observable.just(
                                WithdrawFeature.Effect.ChangeTransactionInfo(
                                    address = it,
                                    crypto = wish.crypto,
                                    fiat = wish.fiat
                                )
                            )
                        }
                }
                is WithdrawFeature.Wish.SetAddress -> {
                    // Cancels the previous resolution before the new stream is built and
                    // subscribed.
                    loadingSubject.onNext(Unit)
                    // Resolution uses the crypto already in state, not one from the wish.
                    // startWith emits DomainParsing first, so state briefly holds the raw input
                    // with isLoading set to true.
                    api.resolveDomainAddress(wish.address, state.crypto)
                        .toObservable()
                        .doOnNext {
                            Logger2.log("Resolution domain $it")
                        }.map<WithdrawFeature.Effect>(WithdrawFeature.Effect::DomainParsed)
                        .onErrorReturn {
                            Logger2.log("Resolution error $it")

                            // These two exception types are taken to mean the input is not a
                            // resolvable domain, so the raw text is kept as the address. Any other
                            // error ends as WithdrawError, which also clears isLoading.
                            when (it) {
                                is NullMessageException, is PlainException -> WithdrawFeature.Effect.DomainParsed(wish.address)
                                else -> WithdrawFeature.Effect.WithdrawError(it)
                            }
                        }
                        .startWith(Observable.just(WithdrawFeature.Effect.DomainParsing(wish.address)))
                        .takeUntil(loadingSubject)
                }
            }
        }
    }

    class StateReducer :
        (WithdrawFeature.State, WithdrawFeature.Effect) -> WithdrawFeature.State {
        /**
         * Every effect except StartWithdraw, DomainParsing and ChangeTransactionInfo sets
         * isLoading to false. ChangeTransactionInfo leaves the flag unchanged.
         */
        override fun invoke(state: WithdrawFeature.State, effect: WithdrawFeature.Effect): WithdrawFeature.State {
            return when (effect) {
                is WithdrawFeature.Effect.ChangeTransactionInfo -> state.copy(
                    crypto = effect.crypto,
                    fiat = effect.fiat,
                    address = effect.address
                )
                is WithdrawFeature.Effect.WithdrawComplete -> state.copy(isLoading = false)
                is WithdrawFeature.Effect.WithdrawError -> state.copy(isLoading = false)
                is WithdrawFeature.Effect.WithdrawFeeError -> state.copy(isLoading = false)
                is WithdrawFeature.Effect.StartWithdraw -> state.copy(isLoading = true)
                is WithdrawFeature.Effect.DomainParsed -> state.copy(isLoading = false, address = effect.address)
                is WithdrawFeature.Effect.DomainParsing -> state.copy(isLoading = true, address = effect.domain)
            }
        }

    }

    class EffectToNews :
        (WithdrawFeature.Wish, WithdrawFeature.Effect, WithdrawFeature.State) -> WithdrawFeature.News? {
        override fun invoke(
            wish: WithdrawFeature.Wish,
            effect: WithdrawFeature.Effect,
            state: WithdrawFeature.State
        ): WithdrawFeature.News? {
            // DomainParsing publishes nothing. Both a currency change and a finished resolution
            // publish ChangeInfo, so the UI receives the current address either way.
            return when (effect) {
                is WithdrawFeature.Effect.WithdrawError -> WithdrawFeature.News.Error(effect.throwable)
                is WithdrawFeature.Effect.WithdrawFeeError -> WithdrawFeature.News.EstimateError(effect.throwable)
                is WithdrawFeature.Effect.WithdrawComplete -> WithdrawFeature.News.CompleteWithdraw(
                    verifyResponse = effect.verifyResponse,
                    operationData = effect.operationData
                )
                is WithdrawFeature.Effect.StartWithdraw -> WithdrawFeature.News.StartWithdraw(effect.operationData)
                is WithdrawFeature.Effect.ChangeTransactionInfo -> WithdrawFeature.News.ChangeInfo(effect.address)
                is WithdrawFeature.Effect.DomainParsing -> null
                is WithdrawFeature.Effect.DomainParsed -> WithdrawFeature.News.ChangeInfo(effect.address)
            }
        }

    }

    sealed class News {
        data class ChangeInfo(val address: String) : News()
        data class CompleteWithdraw(
            val verifyResponse: VerifyResponse,
            val operationData: OperationData
        ) : News()

        data class StartWithdraw(val operationData: OperationData) : News()
        data class Error(val throwable: Throwable) : News()
        data class EstimateError(val throwable: Throwable) : News()
    }

    /**
     * Parcelable lets it travel in an Android Bundle or Intent, for example alongside
     * CompleteWithdraw.
     */
    @Parcelize
    data class OperationData(
        val kycState: VerificationStatus,
        val fiatCurrency: String,
        val fiatAmount: Double,
        val cryptoCurrency: String,
        val cryptoAmount: Double,
        val fee: Double,
        val feePaidByUser: Boolean
    ) : Parcelable

    sealed class Wish {
        data class UpdateCurrency(val crypto: Currency.Crypto, val fiat: Currency.Fiat) : Wish()
        /**
         * The nullable estimateId is passed into WithdrawRequest without any check. The amount is
         * sent as a plain-number string, while fiatAmount, fee and isPaidByUser only feed
         * OperationData.
         */
        data class SubmitTransaction(
            val amount: Double,
            val estimateId: String?,
            val fiatAmount: Double,
            val fee: Double,
            val isPaidByUser: Boolean
        ) : Wish()

        data class SetAddress(val address: String) : Wish()
    }

    sealed class Effect {
        data class ChangeTransactionInfo(
            val address: String,
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat
        ) : Effect()

        data class StartWithdraw(val operationData: OperationData) : Effect()
        data class WithdrawComplete(
            val verifyResponse: VerifyResponse,
            val operationData: OperationData
        ) : Effect()

        data class WithdrawError(val throwable: Throwable) : Effect()
        data class WithdrawFeeError(val throwable: Throwable) : Effect()
        /**
         * Holds the raw text the user entered while resolution is pending.
         */
        data class DomainParsing(val domain: String) : Effect()
        data class DomainParsed(val address: String) : Effect()
    }

    /**
     * isLoading covers both a pending sell order and a pending domain resolution, so the UI cannot
     * tell them apart from State alone.
     */
    data class State(
        val isLoading: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat(""),
        val address: String = ""
    )
}
