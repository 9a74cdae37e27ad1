/*
 * Holds a crypto currency's fiat balance and its share as a fraction.
 */
package app.display

import com.weldano.models.entity.Currency
import app.util.TranslationUtils
import app.format.FiatFormat
import java.math.BigDecimal

data class OverviewInfo(
    val currency: Currency.Crypto,
    val fiatBalance: BigDecimal,
    val percent: Double
) {
    fun formatFiatBalance(fiatCurrency: Currency.Fiat): String =
        FiatFormat.format(fiatBalance, fiatCurrency)

    /**
     * A percent of 0.125 passes 12.5 to TranslationUtils.format, and the result gets " %"
     * appended.
     */
    val formattedPercent: String
        get() = "${TranslationUtils.format(percent * 100)} %"
}
