/*
 * Adapts the ZenteDorUseCase buy operations to the ExchangeGateway contract, so callers can query
 * rates, limits and quotes without knowing which use case backs them. Each Single goes back as is,
 * so subscription, threading and errors stay with the caller.
 */
package app.api3

import app.analytics.AnalyticsDispatcher
import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.ZenteDorUseCase
import io.reactivex.Single

/**
 * Buy flow, where each call forwards to ZenteDorUseCase with its arguments unchanged.
 */
class BuyExchangeGateway(private val analytics: AnalyticsDispatcher,
                         private val buyInteractor: ZenteDorUseCase
) : ExchangeGateway {
    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return buyInteractor.getExchangeRateBuy(cryptoCurr, realCurr)
    }

    /**
     * Either limit in the pair may be null, as the interface allows.
     */
    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return buyInteractor.getWalletPairs(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return buyInteractor.getConverterQuote(converterRequest)
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        return buyInteractor.getConverterRate(converterRequest)
    }
}
