/*
 * Routes ExchangeGateway calls to IbanPaymentRepository for an invoice flow. convert requests an
 * IBAN invoice and convertInverse an IBAN conversion, and both results are returned as is.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.IbanPaymentRepository
import io.reactivex.Single

class ZenteDorInvoiceGateway(
        private val zenteDorInvoiceInteractor: IbanPaymentRepository
) : ExchangeGateway {

    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        // The rate comes from fetchLimits with the fiat code first, reversing the interface's
        // order: cryptoCurr BTC with realCurr EUR becomes fetchLimits(EUR, BTC).
        return zenteDorInvoiceInteractor.fetchLimits(realCurr, cryptoCurr)
    }

    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return zenteDorInvoiceInteractor.fetchCurrencyPair(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return zenteDorInvoiceInteractor.requestIbanInvoice(converterRequest)
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        return zenteDorInvoiceInteractor.requestIbanConversion(converterRequest)
    }
}
