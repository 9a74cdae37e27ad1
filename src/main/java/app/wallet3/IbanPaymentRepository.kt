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
import kh.q_2

class IbanPaymentRepository(
    private val walletRepository: WalletRepository
) {

    /**
     * Sent by fetchLimits, so those limits are always requested for buying.
     */
    private val transactionType = "buy"

    fun fetchPaymentDetails(token: String): q_2<PaymentDetails> {
        return walletRepository.getTokenInfo(token).r { quote ->
            val instructions = quote.instructions?.toInstructions()
            // Null quote instructions leave ibanDetails with null instructions rather than
            // failing.
            val iban = IbanDetails(instructions = instructions)
            // This writes shared state on walletRepository. Later updates, such as
            // requestIbanConversion, copy from it, so the IBAN details and the sums build up in
            // the same object.
            walletRepository.paymentDetails = walletRepository.paymentDetails.copy(ibanDetails = iban)

            q_2.x(walletRepository.paymentDetails)
        }.m { }
    }

    fun requestIbanInvoice(converterRequest: Conversion.ConversionRequest): q_2<Rate> {
        // Always a buy through the IBAN invoice alias, whatever the direction of the request.
        return walletRepository.estimatePayment(
            from = converterRequest.from,
            to = converterRequest.to,
            amount = converterRequest.amount,
            isBuy = true,
            paymentAlias = PaymentAlias.IBAN_INVOICE
        ).d(Rate::class.java)
    }

    fun requestIbanConversion(converterRequest: Conversion.ConversionRequest): q_2<QuoteSource> {
        return walletRepository.getPaymentEstimate(
            from = converterRequest.from,
            to = converterRequest.to,
            amount = converterRequest.amount,
            isBuy = true,
            paymentAlias = PaymentAlias.IBAN_INVOICE
        ).y { quote ->
            val cryptoCurrency = if (converterRequest.from is Currency.Crypto) converterRequest.from else converterRequest.to
            val currency = if (converterRequest.to is Currency.Fiat) converterRequest.to else converterRequest.from

            // Copying from the current details keeps fields such as ibanDetails while sums are
            // replaced.
            val details = walletRepository.paymentDetails
            val sums = PaymentsSums(
                source = quote.buyQuote.amounts.source.formatWithCurrencySymbol(cryptoCurrency.code),
                recipient = quote.buyQuote.amounts.recipient.formatWithCurrencySymbol(currency.code),
                rate = quote.buyQuote.rate.formatWithCurrencySymbol(currency.code),
                total = quote.buyQuote.total.amount.formatWithCurrencySymbol(currency.code),
                fee = quote.buyQuote.fee.amount.formatWithCurrencySymbol(currency.code)
            )

            walletRepository.paymentDetails = details.copy(sums = sums)

            quote
        }
    }

    fun fetchCurrencyPair(crypto: Currency.Crypto, fiat: Currency.Fiat): q_2<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return walletRepository.getPaymentRates(
            coinCurrency = crypto,
            fiatCurrency = fiat,
            transactionType = IbanTransaction.TransactionType.Buy,
            paymentType = IbanType.IBAN_INVOICE
        ).y { limits -> limits[crypto.code] to limits[fiat.code] }
    }

    fun fetchLimits(cryptoCurrency: String, realCurrency: String): q_2<Rate2> {

        return walletRepository.getLimits(cryptoCurrency, realCurrency, transactionType)
    }
}
