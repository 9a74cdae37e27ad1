/*
 * Turns a crypto/fiat pair and an amount into a stream of Rate values, with one nested strategy
 * per flow choosing which backend call produces the quote. Most strategies format the amount with
 * formatPlainNumber into a ConversionRequest, cast the result to Rate, and turn the Single into an
 * Observable so all flows share one return type.
 */
package app.api3

import com.weldano.models.entity.Currency
import app.conversion.Conversion.ConversionRequest
import app.exchange.Rate
import app.ui.formatPlainNumber
import app.wallet3.ZenteDorUseCase
import app.wallet3.IbanPaymentRepository
import app.wallet3.ElviRixUseCase
import app.wallet3.SellService
import io.reactivex.Observable

abstract class QuoteStrategy {
    abstract fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate>

    class SellQuoteStrategy(private val interactor: ElviRixUseCase) : QuoteStrategy() {
        override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate> {
            // cast emits a ClassCastException error downstream if the result is not a Rate, rather
            // than throwing here.
            return interactor
                    .getConverterResult(ConversionRequest(crypto, fiat, amount.formatPlainNumber()))
                    .cast(Rate::class.java)
                    .toObservable()
        }
    }

    class WithdrawQuoteStrategy(private val withdrawInteractor: SellService) : QuoteStrategy() {
        override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate> {
            return withdrawInteractor
                    .getConversionRate(ConversionRequest(crypto, fiat, amount.formatPlainNumber()))
                    .cast(Rate::class.java)
                    .toObservable()
        }
    }

    class BuyQuoteStrategy(private val buyInteractor: ZenteDorUseCase) : QuoteStrategy() {
        override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate> {
            // The amount is not passed on, so the quote is requested for the currency pair alone.
            return buyInteractor
                    .getWalletRates(crypto, fiat)
                    .cast(Rate::class.java)
                    .toObservable()
        }
    }

    class InvoiceQuoteStrategy(private val interactor: IbanPaymentRepository) : QuoteStrategy() {
        override fun quote(crypto: Currency.Crypto, fiat: Currency.Fiat, amount: Double): Observable<Rate> {
            return interactor
                    .requestIbanInvoice(ConversionRequest(crypto, fiat, amount.formatPlainNumber()))
                    .cast(Rate::class.java)
                    .toObservable()
        }
    }
}
