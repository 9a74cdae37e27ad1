/*
 * Holds everything the withdraw screen shows, from address and amounts to limits, rate, fee and
 * balance.
 */
package app.withdraw2

import app.exchange.LimitState
import balanceview.BalanceViewData

data class WithdrawViewModel(
  val isLoading: Boolean,
  val address: String,
  val crypto: String,
  val fiat: String,
  val amount: String,
  val fiatAmount: String,
  val limitState: LimitState,
  val limitProgress: Boolean,
  val withdrawButton: WithdrawButton,

  val rate: String?,

  val fee: FeeViewModel,

  val balance: BalanceViewData
) {

  /**
   * Ready-formatted texts for the withdraw button.
   */
  data class WithdrawButton(
    val token: String,
    val fiatAmount: String,
    val cryptoAmount: String,
    val total: String
  )

}
