/*
 * Immutable screen state; the defaults render a blank, idle screen before data loads.
 */
package app.topup2

data class TopUpWalletViewState(
    val currencyName: String = "",
    val currencyBalance: String = "",
    val address: String = "",
    val isShowZeroHash: Boolean = false,
    val bitmap: String? = null,
    val inProgress: Boolean = false,
)
