/*
 * Drives a card purchase of crypto through MVICore's actor, reducer and news pipeline. WishActor
 * turns each Wish into a stream of Effects, StateReducer folds every Effect into State, and
 * NewsMapper turns some Effects into one-off News for the screen. The PIN, CVC and currency pair
 * are gathered into State by the change wishes, and SubmitTransaction reads them from State. Those
 * wishes therefore have to arrive before a submit, or the payment goes out with whatever State
 * holds then.
 */
package com.weldano.domain.features

import android.os.Parcelable
import app.bindcard.Redirect
import app.exceptions.PendingTransactionException
import app.exchange.VerificationStatus
import app.prefs.KycHolder
import ui.formatAmount
import app.wallet3.ZenteDorUseCase
import com.weldano.models.entity.Currency
import com.weldano.models.entity.TransactionState
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import kotlinx.parcelize.Parcelize

/**
 * Only the crypto currency is given at start. Fiat, CVC and PIN keep their State defaults until a
 * change wish replaces them.
 */
class BuyFeature(
    crypto: Currency.Crypto,
    butInteractor: ZenteDorUseCase,
    kycHolder: KycHolder
) : ActorReducerFeature<BuyFeature.Wish, BuyFeature.Effect, BuyFeature.State, BuyFeature.News>(
    initialState = State(
        crypto = crypto
    ),
    actor = WishActor(
        api = butInteractor,
        kycHolder = kycHolder
    ),
    reducer = StateReducer(),
    newsPublisher = NewsMapper()
) {

    /**
     * A snapshot of one purchase, built when a transaction is submitted. It is Parcelable, so the
     * News that carry it can be put into a Bundle or Intent.
     */
    @Parcelize
    data class OperationData(
        val kycState: VerificationStatus,
        val cardId: String,
        val cryptoCurrency: String,
        val fiatCurrency: String,
        val cryptoAmount: Double,
        val fiatAmount: Double,
        val cvv: String = "",
        val pin: String = ""
    ) : Parcelable

    /**
     * isLoading turns true on CreateTransaction and false again on the effect that ends that
     * submit. A null pin means none has been entered, and OperationData stores an empty pin in
     * that case. The reducer only ever sets needPin to true.
     */
    data class State(
        val isLoading: Boolean = false,
        val needPin: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat(""),
        val cvc: String = "",
        val pin: String? = null
    )

    /**
     * The three change wishes only rewrite State. SubmitTransaction is the only wish that makes a
     * network call.
     */
    sealed class Wish {
        /**
         * The amounts go into OperationData exactly as given. The cardId is used both for the
         * payment call and for that snapshot.
         */
        data class SubmitTransaction(
            val amount: Double,
            val fiatAmount: Double,
            val buyToken: String,
            val cardId: String,
            val userAgent: String
        ) : Wish()
        data class ChangePin(
            val pin: String
        ) : Wish()
        data class ChangeCvc(
            val cvc: String
        ) : Wish()

        data class ChangeCurrencies(
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat
        ) : Wish()
    }

    /**
     * Effects from one submit come in the order CreateTransaction, then TransactionCreated, then
     * one step effect. If the call fails, CreateTransaction is followed by only Pending or
     * ErrorTransaction.
     */
    sealed class Effect {
        data class ChangeTransactionInfo(
            val pin: String? = null,
            val cvc: String,
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat
        ) : Effect()

        data class Pending(
            val transactionState: TransactionState
        ) : Effect()

        /**
         * NeedPin has no News counterpart. The screen can learn a PIN is required only from
         * State.needPin.
         */
        data class NeedPin(val needsPin: Boolean) : Effect()

        data class VerifyDescriptor(
            val descriptor: TransactionState
        ) : Effect()

        data class OTP(
            val transactionState: TransactionState,
        ) : Effect()

        data class ConfirmRedirect(
            val redirect: Redirect,
            val transactionState: TransactionState
        ) : Effect()

        data class CreateTransaction(
            val operationData: OperationData
        ) : Effect()

        data class TransactionCreated(
            val operationData: OperationData
        ) : Effect()

        data class ErrorTransaction(
            val throwable: Throwable
        ) : Effect()

        data class CompleteTransaction(
            val operationData: OperationData
        ) : Effect()
    }

    sealed class News {
        data class StartBuy(val operationData: OperationData) : News()
        data class Pending(val transactionState: TransactionState) : News()
        data class VerifyDescriptor(val descriptor: TransactionState) : News()
        data class OTP(val transactionState: TransactionState) : News()
        data class TransactionCreated(val operationData: OperationData) : News()
        data class RedirectConfirm(
            val redirect: Redirect,
            val transactionState: TransactionState
        ) : News()

        data class Error(val throwable: Throwable) : News()
        data class CompleteTransaction(val operationData: OperationData) : News()
    }

    /**
     * ChangeTransactionInfo and NeedPin fall into the else branch, so they publish no News. Every
     * other Effect maps one-to-one to a News.
     */
    class NewsMapper : Function3<
        @ParameterName(name = "wish") Wish,
            @ParameterName(name = "effect") Effect,
            @ParameterName(name = "state") State,
            News?> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ): News? {
            return when (effect) {
                is Effect.CreateTransaction -> News.StartBuy(operationData = effect.operationData)
                is Effect.OTP -> News.OTP(transactionState = effect.transactionState)
                is Effect.TransactionCreated -> News.TransactionCreated(operationData = effect.operationData)
                is Effect.VerifyDescriptor -> News.VerifyDescriptor(descriptor = effect.descriptor)
                is Effect.Pending -> News.Pending(transactionState = effect.transactionState)
                is Effect.ConfirmRedirect -> News.RedirectConfirm(
                    redirect = effect.redirect,
                    transactionState = effect.transactionState
                )

                is Effect.ErrorTransaction -> News.Error(throwable = effect.throwable)
                is Effect.CompleteTransaction -> News.CompleteTransaction(operationData = effect.operationData)
                else -> null
            }
        }
    }

    /**
     * The when has no else branch, so it must cover every Effect subclass. Adding an Effect means
     * adding a branch here.
     */
    class StateReducer : Function2<
        @ParameterName(name = "state") State,
            @ParameterName(name = "effect") Effect,
            State> {
        override fun invoke(state: State, effect: Effect): State {
            // TransactionCreated leaves State as it is, so isLoading stays true until the step
            // effect after it clears it.
            return when (effect) {
                is Effect.NeedPin -> state.copy(
                    isLoading = false,
                    needPin = true
                )

                is Effect.Pending -> state.copy(isLoading = false)

                is Effect.OTP -> state.copy(isLoading = false)
                is Effect.ConfirmRedirect -> state.copy(isLoading = false)
                is Effect.VerifyDescriptor -> state.copy(isLoading = false)
                is Effect.ChangeTransactionInfo -> state.copy(
                    crypto = effect.crypto,
                    fiat = effect.fiat,
                    cvc = effect.cvc,
                    pin = effect.pin
                )

                is Effect.TransactionCreated -> state
                is Effect.ErrorTransaction -> state.copy(isLoading = false)
                is Effect.CreateTransaction -> state.copy(isLoading = true)
                is Effect.CompleteTransaction -> state.copy(isLoading = false)
            }
        }
    }


    /**
     * Reads the KYC status from kycHolder only at submit time, so a later change in that status
     * does not reach a transaction already built.
     */
    class WishActor(
        private val api: ZenteDorUseCase,
        private val kycHolder: KycHolder
    ) : Function2<
        @ParameterName(name = "state") State,
            @ParameterName(name = "wish") Wish,
            Observable<out Effect>> {

        /**
         * Amounts are turned into strings with formatAmount. The currency codes are copied
         * unchanged from the OperationData snapshot.
         */
        private fun toTransactionState(transactionId: String, data: OperationData) =
            TransactionState(
                fiatAmount = data.fiatAmount.formatAmount(),
                fiatCurrency = data.fiatCurrency,
                cryptoAmount = data.cryptoAmount.formatAmount(),
                cryptoCurrency = data.cryptoCurrency,
                transactionId = transactionId
            )

        /**
         * Each change wish returns a single ChangeTransactionInfo effect. SubmitTransaction
         * returns the multi-effect payment stream.
         */
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            return when (wish) {
                is Wish.ChangeCurrencies -> {
                    // The reducer overwrites pin, cvc, crypto and fiat together from
                    // ChangeTransactionInfo. Each change branch must therefore copy the fields it
                    // does not change from State, or they would be cleared.
                    Observable.just(
                        Effect.ChangeTransactionInfo(
                            pin = state.pin,
                            cvc = state.cvc,
                            crypto = wish.crypto,
                            fiat = wish.fiat
                        )
                    )
                }

                is Wish.ChangePin -> {
                    Observable.just(
                        Effect.ChangeTransactionInfo(
                            pin = wish.pin,
                            cvc = state.cvc,
                            crypto = state.crypto,
                            fiat = state.fiat
                        )
                    )
                }

                is Wish.ChangeCvc -> {
                    Observable.just(
                        Effect.ChangeTransactionInfo(
                            pin = state.pin,
                            cvc = wish.cvc,
                            crypto = state.crypto,
                            fiat = state.fiat
                        )
                    )
                }

                is Wish.SubmitTransaction -> {
                    val kycState = kycHolder.kycStatus
                    // A null State.pin becomes an empty string in the snapshot. The payment call
                    // below still receives the nullable State.pin.
                    val operatingData =
                        OperationData(
                            kycState = kycState,
                            cardId = wish.cardId,
                            cryptoCurrency = state.crypto.code,
                            fiatCurrency = state.fiat.code,
                            cryptoAmount = wish.amount,
                            fiatAmount = wish.fiatAmount,
                            cvv = state.cvc,
                            pin = state.pin ?: ""
                        )
                    // Both startWith calls put CreateTransaction first and TransactionCreated just
                    // before the step effect. For example, a response whose next is "OTP" emits
                    // CreateTransaction, TransactionCreated, then OTP, and isLoading goes true,
                    // true, false. onErrorReturn sits after both startWith calls, so a failing
                    // call still emits CreateTransaction and then one error effect, and the stream
                    // ends.
                    api.createCardPayment(
                        cardId = wish.cardId,
                        cvc = state.cvc,
                        buyToken = wish.buyToken,
                        pin = state.pin,
                        userAgent = wish.userAgent
                    )
                        .flatMapObservable {
                            // The payment response decides which confirmation step comes next
                            return@flatMapObservable when {
                                // The branches are checked in order, so next equal to "PIN" wins
                                // even if the response also has a redirect. NeedPin carries no
                                // transaction id. After a ChangePin, a new SubmitTransaction calls
                                // createCardPayment again with the stored PIN.
                                it.next == "PIN" -> Observable.just<Effect>(Effect.NeedPin(needsPin = true))
                                it.next == "OTP" -> Observable.just<Effect>(
                                    Effect.OTP(
                                        transactionState = toTransactionState(
                                            it.id,
                                            data = operatingData
                                        )
                                    )
                                )

                                // Reached only when next is neither "PIN" nor "OTP". The
                                // descriptor reuses the response id and the snapshot amounts.
                                it.isVerifyDescriptor() -> Observable.just<Effect>(
                                    Effect.VerifyDescriptor(
                                        descriptor = toTransactionState(
                                            it.id,
                                            data = operatingData
                                        )
                                    )
                                )

                                // The redirect is read again after the null check, hence the
                                // non-null assertion. The response id becomes the transaction id
                                // of the TransactionState.
                                it.redirect != null -> Observable.just<Effect>(
                                    Effect.ConfirmRedirect(
                                        redirect = it.redirect!!,
                                        transactionState = toTransactionState(
                                            it.id,
                                            data = operatingData
                                        )
                                    )
                                )

                                else -> Observable.just<Effect>(Effect.CompleteTransaction(operationData = operatingData))
                            }
                                .startWith(Observable.just(Effect.TransactionCreated(operatingData)))
                        }
                        .startWith(Observable.just(Effect.CreateTransaction(operationData = operatingData)))
                        .onErrorReturn {
                            // A transaction still pending on the server is reported apart from other failures
                            if (it is PendingTransactionException) {
                                // A pending transaction is tracked by the id carried in the
                                // exception, because on this path no response object exists. Any
                                // other failure becomes ErrorTransaction and then News.Error.
                                Effect.Pending(
                                    transactionState = toTransactionState(
                                        it.transactionId,
                                        data = operatingData
                                    )
                                )
                            } else Effect.ErrorTransaction(throwable = it)
                        }


                }
            }
        }
    }
}
