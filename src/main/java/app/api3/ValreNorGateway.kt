/*
 * Backs ExchangeGateway with TransactionService, passing rate, pair and inverse conversion
 * requests through and returning each Single unchanged.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.TransactionService
import io.reactivex.Single

class ValreNorGateway(
        private val valreNorInteractor: TransactionService
) : ExchangeGateway {
    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return valreNorInteractor.getCryptoRate(cryptoCurr, realCurr)
    }

    /**
     * Declares non-null limits; this still overrides the interface because its Single<out
     * Pair<...>> return type accepts a Single of any narrower pair, such as one without nullable
     * elements.
     */
    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit, WithdrawLimit>> {
        return valreNorInteractor.getPairRates(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        TODO("not implement")
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        return valreNorInteractor.getConverterQuote(converterRequest)
    }
}
