/*
 * Immutable screen state for a crypto-to-fiat sell flow: entered amounts, limit status, optional
 * rate, two transaction summaries (with and without fee), action values and the balance to show.
 */
package app.elvirix

import app.exchange.LimitState
import balanceview.BalanceViewData

data class ElviRixExtViewModel(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val amount: String,
    val fiatAmount: String,
    val limitState: LimitState,
    val limitProgress: Boolean,
    val rate: String?,
    val transactionWithoutFee: SellExtTransaction,
    val transactionWithFee: SellExtTransaction,
    val actions: SellExtAction,
    val balance: BalanceViewData

) {
    data class SellExtAction(
        val token: String,
        val fiatAmount: String,
        val cryptoAmount: String,
        val total: String
    )

    /**
     * Holds display strings only: a fee, a total and converted fiat and crypto amounts; the outer
     * model keeps one copy with the fee applied and one without.
     */
    data class SellExtTransaction(
        val fee: String,
        val total: String,
        val converterFiatAmount: String,
        val converterCryptoAmount: String

    )
}
