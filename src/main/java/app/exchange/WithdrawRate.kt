/*
 * Rate subclass for withdrawals that adds optional fee fields and fixes its token to "Withdraw".
 */
package app.exchange

data class WithdrawRate(
    override val currency: String,
    override val amount: String,
    override val fiatCurrency: String,
    override val fiatAmount: String,
    val feeCurrency: String? = null,
    val feeAmount: String? = null,
) : Rate() {
    override val token: String
        get() = "Withdraw"
}
