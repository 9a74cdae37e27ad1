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
import kh.l_2
import kh.q_2
import java.util.concurrent.TimeUnit

class TransactionService(
    private val walletRepository: WalletRepository,
    private val schedulers: ResultFactory,
) {
    /**
     * A status outside this list counts as final, both in isNotPending and in pollUntilFinal.
     */
    private val pendingStatuses = listOf("new", "order_scheduled", "pending", "sending")
    private val valreNorType = "fiat_buy"

    fun getTransactionStatus(token: String): q_2<TransactionStatusResponse> {
        // A still-pending status becomes PendingTransactionException carrying the response id, not
        // a success.
        return walletRepository.confirmToken(token).r { response ->
            wrapResponse(response).O { true }
                .h0 { it.payload }
                .Q()
        }
    }

    fun getConverterQuote(converterRequest: Conversion.ConversionRequest): q_2<QuoteSource> {
        return walletRepository.getSwapEstimate(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount
        )
    }

    fun getPairRates(
        crypto: Currency.Crypto,
        fiat: Currency.Fiat,
    ): q_2<Pair<WithdrawLimit, WithdrawLimit>> {
        return walletRepository.getMinMaxLimits(crypto, fiat)
    }

    fun getCryptoRate(
        crypto: String,
        fiat: String,
    ): q_2<Rate2> {
        return walletRepository.getLimits(crypto, fiat, valreNorType)
    }

    fun pollTransactionWithTimeout(
        transactionId: String,
    ): q_2<TransactionStatusResponse> {
        return pollUntilFinal(transactionId)
            .H(1, TimeUnit.MINUTES)
            .z(schedulers.success())
    }

    private fun wrapResponse(response: TransactionStatusResponse): l_2<Success<TransactionStatusResponse>> {
        return when {
            isNotPending(response) -> {
                l_2.g0(Success(response))
            }

            else -> l_2.M(PendingTransactionException(response.id))
        }
    }

    /**
     * Any one condition is enough. For example, status "pending" with a non-null redirect still
     * counts as not pending.
     */
    private fun isNotPending(response: TransactionStatusResponse): Boolean {
        return response.isVerifyDescriptor()
                || response.redirect != null
                || pendingStatuses.contains(response.status).not()
    }

    private fun pollUntilFinal(transactionId: String): q_2<TransactionStatusResponse> {
        return walletRepository.cancelTransaction(transactionId).r { response ->
            if (response.next == null && response.redirect == null && pendingStatuses.contains(
                    response.status
                )
            ) {
                // Still pending: ask again after two seconds
                q_2.x(response).h(2, TimeUnit.SECONDS).r {
                    pollUntilFinal(transactionId)
                }
            } else {
                // A final status listed in failedStatuses becomes an error that names the status.
                // Any other final status is returned as-is.
                if (failedStatuses.contains(response.status)) {
                    q_2.p(Throwable("Transaction status is ${response.status}"))
                } else {
                    q_2.x(response)
                }
            }
        }
    }
}
