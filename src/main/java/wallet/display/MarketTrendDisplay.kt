/*
 * Holds one crypto currency's rate in the profile's fiat currency, its delta and optional trend
 * points. It derives the formatted rate, the currency symbol and the sign of the change for
 * display.
 */
package wallet.display

import com.weldano.models.entity.Currency
import com.weldano.models.entity.Currency.Crypto
import com.weldano.models.entity.Currency.Fiat
import formatting.CurrencyFormatter
import app.manager.CurrencyResources
import java.math.BigDecimal

data class MarketTrendDisplay(
    val currency: Crypto,
    val profileCurrency: Fiat,
    val currentRate: BigDecimal,
    val delta: BigDecimal,
    val trendPoints: List<Double> = emptyList()
) {

    /**
     * Short form with the default fiat, a zero rate, a zero delta and no trend points.
     */
    constructor(
        currency: Crypto,
        profileCurrency: Fiat = Currency.defaultFiat(),
        currentRate: BigDecimal = BigDecimal.ZERO
    ) : this(currency, profileCurrency, currentRate, BigDecimal.ZERO)

    val formattedRate: String
        get() = CurrencyFormatter.formatAmount(currentRate, profileCurrency)

    val currencyCode: String
        get() = CurrencyResources.symbolForCode(currency.code)

    /**
     * Only a negative delta gives NEGATIVE, so deltas of 0 and 0.5 both give POSITIVE.
     */
    val trendDirection: DeltaSign
        get() = if (delta.signum() == -1) DeltaSign.NEGATIVE else DeltaSign.POSITIVE

    /**
     * This equality is scale-sensitive, so 0.00 is not equal to BigDecimal.ZERO and both zero
     * checks return false for it.
     */
    fun isDeltaZero() = delta == BigDecimal.ZERO

    fun isRateZero() = currentRate == BigDecimal.ZERO

}
