/*
 * Wires every ExchangeGateway operation to a SellService call: exchange rate, rates pair,
 * conversion quote and conversion limits. It adds no mapping or error handling of its own.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.SellService
import io.reactivex.Single

class WithdrawGateway(private val withdrawInteractor: SellService) : ExchangeGateway {

    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return withdrawInteractor.getExchangeRate(cryptoCurr, realCurr)
    }

    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return withdrawInteractor.getRatesPair(crypto, fiat)

    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return withdrawInteractor.getConversionQuote(converterRequest)

    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        // The inverse conversion is answered by getConversionLimits, so its QuoteSource comes from
        // the limits call rather than a rate call.
        return withdrawInteractor.getConversionLimits(converterRequest)
    }
}
