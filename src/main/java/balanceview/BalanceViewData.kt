package balanceview

import app.manager.CurrencyResources

data class BalanceViewData(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val amount: String,
    val fiatAmount: String
) {
    /** As formatFiatAmount, with no symbol in front: the IBAN converters' headers drop that first character. */
    fun formatAmount(): String = String.format("%s %s", "", amount)

    /**
     * The symbol looked up for the fiat code comes first, then one space and fiatAmount.
     */
    fun formatFiatAmount(): String = String.format("%s %s", CurrencyResources.symbolForCode(fiat), fiatAmount)
}
