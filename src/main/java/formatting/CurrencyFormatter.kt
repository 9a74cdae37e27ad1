package formatting

import app.ui.formatCurrencyAmount
import com.weldano.models.entity.Currency
import java.math.BigDecimal

/** Amounts as the wallet and portfolio screens show them: the currency's display digits, then its code. */
object CurrencyFormatter {

    fun formatAmount(amount: BigDecimal, currency: Currency): String =
        amount.toDouble().formatCurrencyAmount(currency.code)

    /** The same with the sign always shown, so a positive amount reads "+0.5 BTC". */
    fun formatChange(amount: BigDecimal, currency: Currency): String =
        formatAmount(amount, currency).let { if (amount.signum() > 0) "+$it" else it }
}
