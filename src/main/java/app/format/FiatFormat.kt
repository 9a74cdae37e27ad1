package app.format

import com.weldano.models.entity.Currency
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats a fiat amount with its currency's symbol and two decimals, e.g. "€1,234.50".
 */
object FiatFormat {

    fun format(amount: BigDecimal, currency: Currency): String =
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            this.currency = java.util.Currency.getInstance(currency.code.uppercase(Locale.US))
        }.format(amount)
}
