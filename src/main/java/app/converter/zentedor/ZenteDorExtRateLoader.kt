/*
 * Turns a crypto/fiat amount into a stream of Rate by sending a conversion request, amount written
 * as a plain-number string, to the wallet service's IBAN exchange.
 */
package app.converter.zentedor

import app.api3.QuoteStrategy
import app.conversion.Conversion
import app.exchange.Rate
import app.ui.formatPlainNumber
import app.wallet3.IbanWalletService
import com.weldano.models.entity.Currency
import io.reactivex.Observable

internal class ZenteDorExtRateLoader(private val interactor: IbanWalletService) : QuoteStrategy() {

    /**
     * Any emitted value that is not a Rate ends the stream with a cast error.
     */
    override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate> =
        interactor.exchangeIban(Conversion.ConversionRequest(crypto, fiat, amount.formatPlainNumber()))
            .cast(Rate::class.java).toObservable()
}
