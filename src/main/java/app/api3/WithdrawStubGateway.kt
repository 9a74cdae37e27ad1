/*
 * Serves a withdraw flow from SellService for rates and conversion quotes, but supplies fixed
 * limits locally instead of asking the service.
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

class WithdrawStubGateway(private val withdrawInteractor: SellService) : ExchangeGateway {

    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        return withdrawInteractor.getExchangeRate(cryptoCurr, realCurr)
    }

    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit, WithdrawLimit>> {
        // Emits at once a pair of default-constructed limits without touching the service, so
        // callers get WithdrawLimit's default values for both bounds.
        return Single.just(WithdrawLimit() to WithdrawLimit())
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return withdrawInteractor.getConversionRate(converterRequest).cast(Rate::class.java)
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        TODO("Not yet implemented")
    }
}
