/*
 * Display model for one crypto wallet: its crypto balance, fiat value, rate and delta, with the
 * formatted strings rebuilt on each read. When built from a CryptoWallet, the rate and delta start
 * at zero. Then trendDirection reads POSITIVE, and isRateZero and isDeltaZero return true, unless
 * the values are set through the primary constructor or copy.
 */
package wallet.display

import app.manager.CurrencyResources
import com.weldano.models.entity.CryptoWallet
import com.weldano.models.entity.Currency
import com.weldano.models.entity.Currency.Crypto
import com.weldano.models.entity.Currency.Fiat
import formatting.CurrencyFormatter
import java.math.BigDecimal

data class WalletDisplay(
    val currency: Currency,
    val balance: BigDecimal,
    val fiatCurrency: Currency,
    val fiatBalance: BigDecimal,
    val currentRate: BigDecimal,
    val delta: BigDecimal,
    val trendPoints: List<Double> = emptyList()
) {
    /**
     * BigDecimal.valueOf goes through the double's string form, and stripTrailingZeros drops extra
     * zeros, e.g. 2.0 becomes 2.
     */
    constructor(wallet: CryptoWallet) : this(
        Crypto(wallet.currencyCode),
        BigDecimal(wallet.balance),
        Fiat(wallet.fiatCurrencyCode),
        BigDecimal.valueOf(wallet.fiatBalance).stripTrailingZeros(),
        BigDecimal.ZERO,
        BigDecimal.ZERO
    )

    /**
     * Empty wallets show blank text instead of a formatted zero.
     */
    val formattedBalance: String get() = if (isEmpty()) "" else CurrencyFormatter.formatChange(balance, currency)
    /**
     * Fixed text that does not depend on delta.
     */
    val changePercentText: String get() = "0 %"
    val formattedFiatBalance: String
        get() = if (isEmpty()) "" else CurrencyFormatter.formatAmount(
            fiatBalance, fiatCurrency
        )
    val formattedRate: String
        get() = CurrencyFormatter.formatAmount(currentRate, fiatCurrency)

    val currencyCode: String
        get() = CurrencyResources.symbolForCode(currency.code)

    val trendDirection: DeltaSign
        get() = if (delta.signum() == -1) DeltaSign.NEGATIVE else DeltaSign.POSITIVE

    fun isDeltaZero() = delta == BigDecimal.ZERO

    fun isRateZero() = currentRate == BigDecimal.ZERO

    /**
     * Empty only when both balances equal ZERO, including scale.
     */
    fun isEmpty() = balance == BigDecimal.ZERO && fiatBalance == BigDecimal.ZERO
}
