package app.converter.items

import app.manager.CurrencyResources
import app.ui.joinWithNbsp
import app.ui.prefixWithNbsp
import java.math.BigDecimal
import app.ui.unboxOrZero

// When the symbol is just the currency code, the code follows the amount; otherwise the symbol precedes it.
fun String.formatAmount(currency: String) = CurrencyResources.getSymbol2(currency).let { symbol ->
    val amount = (toBigDecimalOrNull() ?: BigDecimal.ZERO).toPlainString()
    // Text that doesn't parse as a number is shown as a zero amount.
    if (currency == symbol) amount.joinWithNbsp(currency) else amount.prefixWithNbsp(symbol)
}
