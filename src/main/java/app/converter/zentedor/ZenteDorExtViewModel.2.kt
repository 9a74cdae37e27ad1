/*
 * Immutable state for the conversion screen: loading and limit flags, balance data, and amounts
 * kept as ready-to-show strings in two nested groups.
 */
package app.converter.zentedor

import app.exchange.LimitState
import balanceview.BalanceViewData

/**
 * Only rate may be null; every other text field must be present.
 */
data class ZenteDorExtViewModel2(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val action: ZenteDorExtAction,
    val amount: String,
    val fiatAmount: String,
    val limitState: LimitState,
    val limitProgress: Boolean,
    val withFee: ZenteDorExtTransaction,
    val rate: String?,
    val balance: BalanceViewData
) {
    /**
     * Amounts tied to the chosen action, all held as display strings.
     */
    data class ZenteDorExtAction(
        val token: String,
        val fiatAmount: String,
        val cryptoAmount: String,
        val total: String
    )

    /**
     * Fee breakdown with total and converted fiat and crypto amounts, all as display strings.
     */
    data class ZenteDorExtTransaction(
        val fee: String,
        val total: String,
        val converterFiatAmount: String,
        val converterCryptoAmount: String
    )
}
