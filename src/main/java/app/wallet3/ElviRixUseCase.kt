package app.wallet3

import app.conversion.Conversion
import app.payment.PaymentAlias
import app.exceptions.PendingTransactionException
import app.exchange.IbanType
import app.exchange.Outcome
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.Success
import app.exchange.WithdrawLimit
import app.iban.SellProcessResponse
import app.payment2.WalletRepository
import app.wallet2.TokenStore
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction
import io.reactivex.Observable
import kh.Single
import pi.Pair

internal class ElviRixUseCase(
    private val walletRepository: WalletRepository,
    private val authHolder: TokenStore
) {

    private val sellOrderType = "sell"

    fun getIbanDetails(token: String): Single<IbanDetails> {
        // A missing auth token is sent as an empty string rather than failing here.
        return walletRepository.createBankSell(authHolder.token ?: "", token)
            .flatMap { response ->
                response.toResult()
                    .map {
                        // This overwrites the shared ibanDetails held by the repository, so later
                        // readers see the new status. A response with an empty status never
                        // reaches this point, because toResult turns it into an error.
                        walletRepository.ibanDetails =
                            if ((it as Success).payload.status.isNullOrEmpty())
                                walletRepository.ibanDetails.copy(status = IbanTransaction.TransactionStatus.Unknown)
                            else
                                walletRepository.ibanDetails.copy(status = IbanTransaction.TransactionStatus.Completed)
                        walletRepository.ibanDetails
                    }
                    .singleOrError()
            }
    }

    fun getCryptoFiatPair(crypto: Currency.Crypto, fiat: Currency.Fiat):
            Single<Pair<WithdrawLimit?, WithdrawLimit?>> {

        return walletRepository.getPaymentRates(
            crypto,
            fiat,
            IbanTransaction.TransactionType.FiatSell,
            IbanType.IBAN_WITHDRAW
        )
            .map { limitMap ->
                val cryptoLimit = limitMap[crypto.code]
                // Either limit is null when the rates map has no entry for that currency code.
                val fiatLimit = limitMap[fiat.code]
                Pair(cryptoLimit, fiatLimit)
            }
    }

    /**
     * Fails with ClassCastException if the estimate emitted is not a Rate.
     */
    fun getConverterResult(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        return walletRepository.getEstimate(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            true,
            PaymentAlias.IBAN_EXCHANGE
        ).cast(Rate::class.java)
    }

    /**
     * Stores the sell quote totals in the shared ibanDetails. The request's from currency is
     * recorded as the recipient and its to currency as the source.
     */
    fun convertDetails(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getCombinedEstimate(
            converterRequest.from,
            converterRequest.to,
            converterRequest.amount,
            true,
            PaymentAlias.IBAN_EXCHANGE
        ).map { quoteSource ->
            walletRepository.ibanDetails =
                walletRepository.ibanDetails.copy(
                    paymentType = IbanTransaction.TransactionType.Sell,
                    sourceAmount = quoteSource.sellQuote.total.cryptoAmount,
                    recipientAmount = quoteSource.sellQuote.total.fiatAmount,
                    recipientCurrency = converterRequest.from,
                    sourceCurrency = converterRequest.to
                )
            quoteSource
        }
    }

    fun getExchangeRate(cryptoCurrency: String, realCurrency: String): Single<Rate2> {
        return walletRepository.getLimits(cryptoCurrency, realCurrency, sellOrderType)
    }

    /**
     * A response without a status counts as pending. It fails with PendingTransactionException,
     * using an empty id when none is present.
     */
    private fun SellProcessResponse.toResult(): Observable<Outcome<SellProcessResponse>> =
        when {
            !this.status.isNullOrEmpty() -> Observable.just(Success(this))
            else -> Observable.error(PendingTransactionException(transactionId = this.id.orEmpty()))
        }
}
