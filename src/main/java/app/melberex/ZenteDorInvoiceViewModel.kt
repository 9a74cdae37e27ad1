/*
 * Holds the invoice screen's display values as immutable data: currency labels, amounts already
 * formatted as strings, the limit state and its progress flag, the fee breakdown, an optional rate
 * and the balance.
 */
package app.melberex

import app.exchange.LimitState
import balanceview.BalanceViewData

data class ZenteDorInvoiceViewModel(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val action: ZenteDorInvoiceAction,
    val amount: String,
    val fiatAmount: String,
    val limitState: LimitState,
    val limitProgress: Boolean,
    val withoutFee: ZenteDorInvoiceTransaction,
    val rate: String?,
    val balance: BalanceViewData
) {
    /**
     * Groups the values that go with a submission: the token plus the fiat, crypto and total
     * amounts.
     */
    data class ZenteDorInvoiceAction(
        val token: String,
        val fiatAmount: String,
        val cryptoAmount: String,
        val total: String
    )

    data class ZenteDorInvoiceTransaction(
        val fee: String,
        val total: String,
        val converterFiatAmount: String,
        val converterCryptoAmount: String
    )
}
