/*
 * Wraps WalletRepository calls for buying through an IBAN invoice: payment instructions, amount
 * and quote estimates, currency-pair limits and buy limits. Two calls also update the payment
 * details held by WalletRepository. fetchPaymentDetails replaces their IBAN details, and
 * requestIbanConversion replaces their sums. Both read the current details, copy them with one
 * field changed and write them back, so other fields keep their values. Every method returns a
 * Single, so no request runs until it is subscribed.
 */
package app.wallet3

import app.payment.PaymentAlias
import app.conversion.Conversion
import app.currency.toInstructions
import app.exchange.IbanType
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.Rate2
import app.exchange.WithdrawLimit
import repository.WalletRepository
import app.ui.formatWithCurrencySymbol
import com.weldano.models.entity.Currency
import com.weldano.models.entity.response.iban.IbanDetails
import com.weldano.models.entity.response.iban.IbanTransaction
import com.weldano.models.entity.response.iban.PaymentDetails
import com.weldano.models.entity.response.iban.PaymentsSums
import io.reactivex.Single

class IbanPaymentRepository(
    private val walletRepository: WalletRepository
) {

    /**
     * Only fetchLimits uses this value.
     */
    private val transactionType = "buy"

    fun fetchPaymentDetails(token: String): Single<PaymentDetails> {
        return walletRepository.getBuyProcess(token).flatMap { quote ->
            val instructions = quote.instructions?.toInstructions()
            val iban = IbanDetails(instructions = instructions)
            // Read, copy and write back, so the sums and other fields stored earlier survive.
            walletRepository.setPaymentDetails(walletRepository.getPaymentDetails().copy(ibanDetails = iban))

            // The details are read again after the write, so the emitted value includes the new
            // IBAN details.
            Single.just(walletRepository.getPaymentDetails())
        }.doOnError { }
    }

    fun requestIbanInvoice(converterRequest: Conversion.ConversionRequest): Single<Rate> {
        // If the estimate is not a Rate, cast makes the Single fail with a ClassCastException
        // instead of emitting.
        return walletRepository.estimateAmount(
            fromCurrency = converterRequest.from,
            toCurrency = converterRequest.to,
            amount = converterRequest.amount,
            isTotal = true,
            paymentAlias = PaymentAlias.IBAN_INVOICE
        ).cast(Rate::class.java)
    }

    fun requestIbanConversion(converterRequest: Conversion.ConversionRequest): Single<QuoteSource> {
        return walletRepository.getPaymentEstimate(
            from = converterRequest.from,
            to = converterRequest.to,
            amount = converterRequest.amount,
            isBuy = true,
            paymentAlias = PaymentAlias.IBAN_INVOICE
        ).map { quote ->
            val cryptoCurrency = if (converterRequest.from is Currency.Crypto) converterRequest.from else converterRequest.to
            val currency = if (converterRequest.to is Currency.Fiat) converterRequest.to else converterRequest.from

            // The crypto side is whichever currency is Crypto, and the fiat side is whichever is
            // Fiat. For example, from EUR to BTC gives crypto BTC and fiat EUR.
            val details = walletRepository.getPaymentDetails()
            // The source amount stays raw and is labelled with the crypto code. Recipient, rate,
            // total and fee are formatted with the fiat currency's symbol.
            val sums = PaymentsSums(
                source = quote.buyQuote.amounts.source,
                sourceCurrency = cryptoCurrency.code,
                recipient = quote.buyQuote.amounts.recipient.formatWithCurrencySymbol(currency.code),
                rate = quote.buyQuote.rate.formatWithCurrencySymbol(currency.code),
                total = quote.buyQuote.total.amount.formatWithCurrencySymbol(currency.code),
                fee = quote.buyQuote.fee.amount.formatWithCurrencySymbol(currency.code)
            )

            walletRepository.setPaymentDetails(details.copy(sums = sums))

            // The quote passes through unchanged; the mapping exists only for the stored-sums side
            // effect.
            quote
        }
    }

    fun fetchCurrencyPair(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // The rates come back keyed by currency code. A code missing from them yields null on that
        // side of the pair.
        return walletRepository.getPaymentRates(
            crypto,
            fiat,
            IbanTransaction.TransactionType.Buy,
            IbanType.IBAN_INVOICE
        ).map { limits -> limits[crypto.code] to limits[fiat.code] }
    }

    fun fetchLimits(cryptoCurrency: String, realCurrency: String): Single<Rate2> {

        return walletRepository.getLimits(cryptoCurrency, realCurrency, transactionType)
    }
}
