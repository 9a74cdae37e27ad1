/*
 * Pairs a currency with a fiat currency, a price and a delta; both price and delta default to
 * zero.
 */
package app.display

import com.weldano.models.entity.Currency
import app.format.FiatFormat
import java.math.BigDecimal

data class CurrencyRateDisplay(
    val currency: Currency,
    val fiatCurrency: Currency,
    val price: BigDecimal = BigDecimal.ZERO,
    val delta: BigDecimal = BigDecimal.ZERO
) {
    /**
     * The price is formatted in fiatCurrency, not in currency.
     */
    val formattedPrice: String
        get() = FiatFormat.format(price, fiatCurrency)

    val currencyCode: String
        get() = currency.code
}
