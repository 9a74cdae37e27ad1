/*
 * Immutable view state for the buy screen, holding loading and limit flags, currency labels,
 * entered amounts, a nullable rate and balance data, plus two nested groups of display strings.
 */
package app.converter.buy2

import balanceview.BalanceViewData
import app.exchange.LimitState

data class ValreNorViewModel(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val action: ValreNorAction,
    val amount: String,
    val fiatAmount: String,
    val limitState: LimitState,
    val limitProgress: Boolean,
    val withoutFee: ValreNorTransaction,
    val rate: String?,
    val balance: BalanceViewData
) {
    data class ValreNorAction(
        val token: String,
        val fiatAmount: String,
        val cryptoAmount: String,
        val total: String
    )

    /**
     * Used as withoutFee, this groups the fee, the total and the converter's fiat and crypto
     * amounts, all as already-formatted strings.
     */
    data class ValreNorTransaction(
        val fee: String,
        val total: String,
        val converterFiatAmount: String,
        val converterCryptoAmount: String
    )
}
