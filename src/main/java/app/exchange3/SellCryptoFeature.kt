/*
 * Runs a crypto sale as an MVICore actor–reducer feature. SellActor turns each wish into a stream
 * of effects, SellStateReducer folds those effects into State, and SellResultMapper publishes the
 * sale effects as one-off news. A submitted sale calls the sell service and then fetches the
 * created transaction by its id. The effects come in the order CreateTransaction,
 * TransactionCreated, CompleteTransaction, or CreateTransaction then ErrorTransaction if the sell
 * call fails. Currency wishes only change State and produce no news.
 */
package app.exchange3

import app.exchange.VerificationStatus
import app.prefs.KycHolder
import app.wallet3.SellService
import app.wallet3.TransactionRepository
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Transaction
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable

/**
 * The initial State takes the given crypto and the default fiat and loading values from State.
 */
class SellCryptoFeature(
    crypto: Currency.Crypto,
    withdrawInteractor: SellService,
    transactionInteractor: TransactionRepository,
    kycHolder: KycHolder,
) : ActorReducerFeature<
        SellCryptoFeature.SellWish,
        SellCryptoFeature.SellEffect,
        SellCryptoFeature.State,
        SellCryptoFeature.SellResult>(
    initialState = State(crypto = crypto),
    actor = SellActor(withdrawInteractor, transactionInteractor, kycHolder),
    reducer = SellStateReducer(),
    newsPublisher = SellResultMapper(),
) {

    sealed class SellWish {
        /**
         * amount becomes the crypto amount of the sale, and buyToken is passed to the service as
         * sellToken.
         */
        data class SubmitTransaction(
            val amount: Double,
            val fiatAmount: Double,
            val buyToken: String,
            val cardId: String
        ) : SellWish()

        data class ChangeCvc(
            val cvc: String
        ) : SellWish()

        data class ChangeCurrencies(
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat
        ) : SellWish()
    }

    sealed class SellEffect {
        data class CreateTransaction(
            val data: OperationData
        ) : SellEffect()

        data class TransactionCreated(
            val data: OperationData,
        ) : SellEffect()

        data class ErrorTransaction(
            val throwable: Throwable
        ) : SellEffect()

        data class CompleteTransaction(
            val data: OperationData,
            val transaction: Transaction?
        ) : SellEffect()

        data class ChangeTransactionInfo(
            val crypto: Currency.Crypto,
            val fiat: Currency.Fiat
        ) : SellEffect()
    }

    /**
     * isLoading is true from CreateTransaction until a CompleteTransaction or ErrorTransaction for
     * that submission is reduced. crypto and fiat supply the currency codes used in each sale.
     */
    data class State(
        val isLoading: Boolean = false,
        val crypto: Currency.Crypto,
        val fiat: Currency.Fiat = Currency.Fiat("")
    )

    sealed class SellResult {
        data class StartSell(
            val data: OperationData,
        ) : SellResult()

        data class Error(
            val throwable: Throwable
        ) : SellResult()

        data class CompleteTransaction(
            val data: OperationData,
            val transaction: Transaction?
        ) : SellResult()

        data class TransactionCreated(
            val data: OperationData,
        ) : SellResult()
    }

    /**
     * Built once per submission and carried unchanged by every effect and result of that
     * submission, so each listener sees the same snapshot.
     */
    data class OperationData(
        val kycState: VerificationStatus,
        val fiatCurrency: String,
        val fiatAmount: Double,
        val cryptoCurrency: String,
        val cryptoAmount: Double,
    )

    class SellActor(
        private val api: SellService,
        private val transactionInteractor: TransactionRepository,
        private val kycHolder: KycHolder
    ) : Function2<State, SellWish, Observable<out SellEffect>> {
        /**
         * Each wish maps to one effect stream. Only SubmitTransaction calls the services, and its
         * stream ends with either CompleteTransaction or ErrorTransaction.
         */
        @Suppress("IMPLICIT_CAST_TO_ANY")
        override fun invoke(state: State, wish: SellWish): Observable<SellEffect> = when (wish) {
            is SellWish.ChangeCurrencies -> {
                Observable.just(
                    SellEffect.ChangeTransactionInfo(
                        crypto = wish.crypto,
                        fiat = wish.fiat
                    )
                )
            }

            // Re-emits the current currencies unchanged
            is SellWish.ChangeCvc -> {
                // The cvc value is not read. The reducer copies the same crypto and fiat back, so
                // the resulting State equals the old one.
                Observable.just(
                    SellEffect.ChangeTransactionInfo(
                        crypto = state.crypto,
                        fiat = state.fiat
                    )
                )
            }

            is SellWish.SubmitTransaction -> {
                // Currency codes come from State rather than from the wish, so a ChangeCurrencies
                // handled earlier decides them. For example, if State holds the fiat code EUR and
                // the wish carries amount 0.5 and fiatAmount 100.0, the data has fiatCurrency EUR,
                // cryptoAmount 0.5 and fiatAmount 100.0. kycState is read from the holder at
                // submit time.
                val operationData = OperationData(
                    kycState = kycHolder.kycStatus,
                    fiatCurrency = state.fiat.code,
                    fiatAmount = wish.fiatAmount,
                    cryptoCurrency = state.crypto.code,
                    cryptoAmount = wish.amount
                )

                // CreateTransaction first, then TransactionCreated followed by the fetched transaction
                api.sellCrypto(
                    cardId = wish.cardId,
                    sellToken = wish.buyToken,
                    cryptoCurrency = state.crypto.code
                ).flatMapObservable { transactionResponse ->
                    Observable.concat(
                        Observable.just(SellEffect.TransactionCreated(data = operationData)),
                        transactionInteractor.fetchTransaction(transactionResponse.id)
                            .toObservable()
                            .map {
                                // Emitted only after TransactionCreated, because concat subscribes
                                // to the fetch once the first source completes.
                                SellEffect.CompleteTransaction(
                                    data = operationData,
                                    transaction = it
                                )
                            }
                            .onErrorReturn {
                                // A failed fetch still ends the stream with CompleteTransaction
                                // and a null transaction. This clears isLoading, and the outer
                                // onErrorReturn is then reached only when sellCrypto itself fails,
                                // after CreateTransaction has already been emitted.
                                SellEffect.CompleteTransaction(
                                    data = operationData,
                                    transaction = null
                                )
                            }
                    )
                }.startWith(
                    Observable.just(SellEffect.CreateTransaction(data = operationData))
                ).onErrorReturn { error ->
                    SellEffect.ErrorTransaction(throwable = error)
                }
            }
        }
    }

    /**
     * Turns the sale effects into news one to one and leaves State unchanged.
     */
    class SellResultMapper : Function3<SellWish, SellEffect, State, SellResult?> {
        override fun invoke(
            wish: SellWish,
            effect: SellEffect,
            state: State
        ): SellResult? {
            return when (effect) {
                is SellEffect.CreateTransaction -> {
                    SellResult.StartSell(data = effect.data)
                }

                is SellEffect.TransactionCreated -> {
                    SellResult.TransactionCreated(data = effect.data)
                }

                is SellEffect.ErrorTransaction -> {
                    SellResult.Error(throwable = effect.throwable)
                }

                is SellEffect.CompleteTransaction -> {
                    SellResult.CompleteTransaction(
                        data = effect.data,
                        transaction = effect.transaction
                    )
                }

                else -> {
                    // Only ChangeTransactionInfo reaches this branch, so currency changes publish
                    // nothing.
                    null
                }
            }
        }
    }

    class SellStateReducer : Function2<State, SellEffect, State> {

        override fun invoke(
            state: State,
            effect: SellEffect
        ): State = when (effect) {
            is SellEffect.CreateTransaction -> {
                // Set before the sell service responds, because startWith emits CreateTransaction
                // ahead of anything from sellCrypto.
                state.copy(isLoading = true)
            }

            is SellEffect.TransactionCreated -> {
                // The sale is still in progress here, so loading stays true until the fetch result
                // arrives.
                state
            }

            is SellEffect.ErrorTransaction -> {
                state.copy(isLoading = false)
            }

            is SellEffect.CompleteTransaction -> {
                state.copy(isLoading = false)
            }

            is SellEffect.ChangeTransactionInfo -> {
                // This branch handles both ChangeCurrencies and ChangeCvc, because both wishes
                // produce this effect.
                state.copy(crypto = effect.crypto, fiat = effect.fiat)
            }
        }
    }
}
