/*
 * Wraps WalletRepository calls for IBAN buy and withdraw flows and returns Rx Singles. buyIban and
 * completeIban also update the IBAN details held by the repository: buyIban writes the quote's
 * amounts and currencies, and completeIban later sets the transaction status, each by copying the
 * current details and writing the copy back. The other methods pass through rates, limits and
 * estimates, casting or splitting the results.
 */
package app.wallet3

import app.conversion.Conversion.ConversionRequest
import app.exchange.IbanType
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.WithdrawLimit
import app.payment.PaymentAlias
import repository.WalletRepository
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction.TransactionStatus
import com.weldano.models.entity.response.iban.IbanTransaction.TransactionType
import io.reactivex.Single

class IbanWalletService(private val walletRepository: WalletRepository) {

    /**
     * Sent as the action argument of getLimits in fetchRate.
     */
    private val action = "buy"

    fun completeIban(token: String): Single<IbanDetails> =
        walletRepository.getBuyProcess(token)
            .flatMap {
                // A loaded token marks the transaction as completed
                walletRepository.setIbanDetails(
                    walletRepository.getIbanDetails()
                        .copy(status = TransactionStatus.Completed)
                )
                // The buy process result itself is discarded; the value emitted is the details
                // read back after the status write.
                Single.just(walletRepository.getIbanDetails())
            }.onErrorReturn { throwable ->
                // A failed token lookup leaves the status unknown
                walletRepository.setIbanDetails(
                    walletRepository.getIbanDetails()
                        .copy(status = TransactionStatus.Unknown)
                )
                // onErrorReturn also catches failures raised inside the flatMap above, so errors
                // from getBuyProcess or the Completed write land here instead of reaching the
                // subscriber.
                walletRepository.getIbanDetails()
            }

    /**
     * cast makes the Single fail with ClassCastException when the estimate is not a Rate.
     */
    fun exchangeIban(converterRequest: ConversionRequest): Single<Rate> =
        walletRepository.estimateAmount(converterRequest.from, converterRequest.to,
                converterRequest.amount, true, PaymentAlias.IBAN_EXCHANGE)
            .cast(Rate::class.java)

    fun buyIban(request: ConversionRequest): Single<QuoteSource> =
        walletRepository.getPaymentEstimate(request.from, request.to, request.amount, true,
                PaymentAlias.IBAN_EXCHANGE).map {
            // The quote's crypto total is stored as the recipient amount and its fiat total as the source
            // amount, so later reads of the IBAN details reflect this buy quote.
            walletRepository.setIbanDetails(walletRepository.getIbanDetails().copy(
                recipientCurrency = request.to,
                recipientAmount = it.buyQuote.total.cryptoAmount,
                sourceCurrency = request.from,
                sourceAmount = it.buyQuote.total.fiatAmount,
                paymentType = TransactionType.Buy
            ))
            // The quote is passed on unchanged after the details are written.
            it
        }

    /**
     * Both limits come from one rates map keyed by currency code, and a code missing from the map
     * gives null in its slot: a map holding only the crypto code yields (limit, null).
     */
    fun fetchPair(crypto: Currency.Crypto,
                    fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> =
        walletRepository.getPaymentRates(crypto, fiat, TransactionType.FiatSell,
                IbanType.IBAN_WITHDRAW).map { it[crypto.code] to it[fiat.code] }

    fun fetchRate(cryptoCurrency: String, realCurrency: String): Single<Rate2> =
        walletRepository.getLimits(cryptoCurrency, realCurrency, action)
}
