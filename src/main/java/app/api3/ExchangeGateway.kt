/*
 * Declares the operations each exchange flow's gateway offers: rates, limits and two kinds of
 * conversion.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import io.reactivex.Single

interface ExchangeGateway {
    fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2>
    /**
     * The out projection lets implementations return a Single of a narrower pair, such as one with
     * non-null limits.
     */
    fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<out Pair<WithdrawLimit?, WithdrawLimit?>>

    fun convert(converterRequest: ConversionRequest): Single<Rate>
    fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource>
}
