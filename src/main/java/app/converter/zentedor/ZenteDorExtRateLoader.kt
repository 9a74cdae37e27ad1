package app.converter.zentedor

import app.api3.QuoteStrategy
import app.conversion.Conversion
import app.exchange.Rate
import app.ui.formatPlainNumber
import app.wallet3.IbanWalletService
import com.weldano.models.entity.Currency
import kh.l_2

internal class ZenteDorExtRateLoader(private val interactor: IbanWalletService) : QuoteStrategy() {

    /**
     * The Double amount goes into the IBAN exchange request as a formatted string, and the reply
     * is read as a Rate.
     */
    override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): l_2<Rate> =
        interactor.exchangeIban(Conversion.ConversionRequest(crypto, fiat, amount.formatPlainNumber()))
            .d(Rate::class.java).M()
}
