/*
 * Holds what the buy converter screen shows: loading and PIN flags, currencies, amounts, limit
 * state, rate, fee breakdown, pending action and balance.
 */
package app.converter.buy

import balanceview.BalanceViewData
import app.exchange.LimitState

data class BuyViewState(

    val isLoading: Boolean,

    val needPin: Boolean = false,

    val cvc: String,

    val pin: String? = null,

    val crypto: String,

    val fiat: String,

    val amount: String,

    val fiatAmount: String,

    val limitState: LimitState,

    val limitProgress: Boolean,

    val rate: String?,

    val transactionWithoutFee: BuyTransaction,

    val actions: BuyAction,

    val balance: BalanceViewData
) {

    /**
     * The token and amounts for a buy action, all kept as display strings.
     */
    data class BuyAction(
        val token: String,
        val fiatAmount: String,
        val cryptoAmount: String,
        val total: String
    )

    /**
     * The fee and total alongside the converter's fiat and crypto amounts.
     */
    data class BuyTransaction(
        val fee: String,
        val total: String,
        val converterFiatAmount: String,
        val converterCryptoAmount: String
    )
}
