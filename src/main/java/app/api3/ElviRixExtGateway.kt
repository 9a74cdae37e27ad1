/*
 * Implements ExchangeGateway over ElviRixUseCase by mapping each gateway call onto a differently
 * named use case method. The returned Single is not transformed, retried or scheduled.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.ElviRixUseCase
import io.reactivex.Single

/**
 * Sell flow, where all four calls forward to ElviRixUseCase.
 */
class ElviRixExtGateway(
        private val elviRixExtInteractor: ElviRixUseCase
) : ExchangeGateway {

    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return elviRixExtInteractor.getExchangeRate(cryptoCurr, realCurr)
    }

    /**
     * Returns the use case's pair of limits directly; either element may be null, so callers must
     * check both.
     */
    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return elviRixExtInteractor.getCryptoFiatPair(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return elviRixExtInteractor.getConverterResult(converterRequest)

    }

    /**
     * The inverse conversion maps to convertDetails, which yields a QuoteSource rather than the
     * Rate that convert returns.
     */
    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        return elviRixExtInteractor.convertDetails(converterRequest)
    }
}
