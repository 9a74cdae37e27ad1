/*
 * Exposes SellService through ExchangeGateway for a withdraw flow. It uses the reverse rates pair
 * for limits and the conversion estimate for convert, returning results as the service's Single.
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

class WithdrawAltGateway(private val withdrawInteractor: SellService) : ExchangeGateway {

    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return withdrawInteractor.getExchangeRate(cryptoCurr, realCurr)
    }

    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        // Differs from WithdrawGateway here: limits come from getReverseRatesPair instead of
        // getRatesPair.
        return withdrawInteractor.getReverseRatesPair(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return withdrawInteractor.getConversionEstimate(converterRequest)
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        TODO("Not yet implemented")
    }
}
