/*
 * Immutable snapshot of the sell screen's state, with every amount held as a string and the rate
 * allowed to be null; two nested records group the fee breakdown and the values of a sell action.
 */
package converter.sell

import balanceview.BalanceViewData
import app.exchange.LimitState

class SellState(
    val isLoading: Boolean,
    val crypto: String,
    val fiat: String,
    val amount: String,
    val fiatAmount: String,
    val limitState: LimitState,
    private val limitProgress: Boolean,
    val transactionWithoutFee: SellTransaction,
    val actions: SellAction,
    val rate: String?,
    val balance: BalanceViewData
) {

    data class SellAction(val token: String, val fiatAmount: String, val cryptoAmount: String, val total: String)

    data class SellTransaction(val fee: String, val fiatFee: String, val total: String, val converterFiatAmount: String, val converterCryptoAmount: String)
}
