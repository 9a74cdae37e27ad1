/*
 * Confirms, quotes and polls transactions through WalletRepository. getTransactionStatus fails
 * with PendingTransactionException while a transaction is still in progress and leaves retrying to
 * the caller. pollTransactionWithTimeout instead re-queries every two seconds until a non-pending
 * status, a next step or a redirect appears, and gives up after one minute. Both decide what is
 * still in progress using pendingStatuses.
 */
package app.wallet3

import app.api2.ResultFactory
import app.conversion.Conversion
import app.exceptions.PendingTransactionException
import app.exchange.QuoteSource
import app.exchange.Rate2
import app.exchange.Success
import app.exchange.TransactionStatusResponse
import app.exchange.WithdrawLimit
import repository.WalletRepository
import app.ui.failedStatuses
import com.weldano.models.entity.Currency
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class TransactionService(
    private val walletRepository: WalletRepository,
    private val schedulers: ResultFactory,
) {
    private val pendingStatuses = listOf("new", "order_scheduled", "pending", "sending")
    private val valreNorType = "fiat_buy"

    fun getTransactionStatus(token: String): Single<TransactionStatusResponse> {
        // filter { true } keeps every item, so singleOrError emits the one Success payload or
        // passes on wrapResponse's error.
        return walletRepository.confirmByToken(token).flatMap { response ->
            wrapResponse(response).filter { true }
                .map { it.payload }
                .singleOrError()
        }
    }

    fun getConverterQuote(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getSwapEstimate(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount
        )
    }

    fun getPairRates(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): Single<Pair<WithdrawLimit, WithdrawLimit>> {
        return walletRepository.updateLimits(crypto, fiat)
    }

    fun getCryptoRate(
        crypto: String,
        fiat: String,
    ): Single<Rate2> {
        return walletRepository.getLimits(crypto, fiat, valreNorType)
    }

    fun pollTransactionWithTimeout(
        transactionId: String,
    ): Single<TransactionStatusResponse> {
        // The timeout covers the whole recursive chain, so a TimeoutException replaces the result
        // after one minute, which leaves room for at most 30 two-second waits. Results are
        // delivered on schedulers.success().
        return pollUntilFinal(transactionId)
            .timeout(1, TimeUnit.MINUTES)
            .observeOn(schedulers.success())
    }

    private fun wrapResponse(response: TransactionStatusResponse): Observable<Success<TransactionStatusResponse>> {
        return when {
            isNotPending(response) -> {
                Observable.just(Success(response))
            }

            else -> Observable.error(PendingTransactionException(response.id))
        }
    }

    /**
     * A response counts as settled if it has a verify descriptor or a redirect, or if its status
     * is outside pendingStatuses; status "pending" with neither is still pending.
     */
    private fun isNotPending(response: TransactionStatusResponse): Boolean {
        return response.isVerifyDescriptor()
                || response.redirect != null
                || pendingStatuses.contains(response.status).not()
    }

    private fun pollUntilFinal(transactionId: String): Single<TransactionStatusResponse> {
        return walletRepository.cancelTransaction(transactionId).flatMap { response ->
            if (response.next == null && response.redirect == null && pendingStatuses.contains(
                    response.status
                )
            ) {
                // Still pending: ask again after two seconds
                Single.just(response).delay(2, TimeUnit.SECONDS).flatMap {
                    pollUntilFinal(transactionId)
                }
            } else {
                // Once settled, a status listed in failedStatuses becomes an error carrying that
                // status; any other response is returned.
                if (failedStatuses.contains(response.status)) {
                    Single.error(Throwable("Transaction status is ${response.status}"))
                } else {
                    Single.just(response)
                }
            }
        }
    }
}
