package app.converter.items

import app.manager.CurrencyResources
import app.ui.joinWithNbsp
import app.ui.prefixWithNbsp
import app.ui.toAmountString
import app.ui.unboxOrZero

// When the symbol is just the currency code, the code follows the amount; otherwise the symbol precedes it.
fun String.formatAmount(currency: String) = CurrencyResources.getSymbol(currency).let { symbol ->
    val amount = unboxOrZero(toBigDecimalOrNull()).toAmountString()
    // Text that doesn't parse as a number is shown as a zero amount.
    if (currency == symbol) joinWithNbsp(amount, currency) else prefixWithNbsp(amount, symbol)
}
