/*
 * Adapts IbanWalletService to ExchangeGateway for an IBAN flow: convert maps to exchangeIban and
 * convertInverse to buyIban, each returning the service's Single.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate2
import app.exchange.QuoteSource
import app.exchange.Rate
import app.exchange.WithdrawLimit
import app.wallet3.IbanWalletService
import io.reactivex.Single

class ZenteDorExtGateway(
        private val zenteDorExtInteractor: IbanWalletService
) : ExchangeGateway {
    override fun fetchRate(cryptoCurr: String, realCurr: String): Single<Rate2> {
        // The service takes the fiat code first, so the arguments are swapped; for cryptoCurr BTC
        // and realCurr EUR the call is fetchRate(EUR, BTC).
        return zenteDorExtInteractor.fetchRate(realCurr, cryptoCurr)
    }

    override fun fetchRange(crypto: Currency.Crypto, fiat: Currency.Fiat): Single<Pair<WithdrawLimit?, WithdrawLimit?>> {
        return zenteDorExtInteractor.fetchPair(crypto, fiat)
    }

    override fun convert(converterRequest: ConversionRequest): Single<Rate> {
        return zenteDorExtInteractor.exchangeIban(converterRequest)
    }

    override fun convertInverse(converterRequest: ConversionRequest): Single<QuoteSource> {
        return zenteDorExtInteractor.buyIban(converterRequest)
    }
}
