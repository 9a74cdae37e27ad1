/*
 * Sell-side Rate that keeps its token in a private field.
 */
package app.exchange

data class SellRate(private val sellToken: String,
                    override val currency: String,
                    override val amount: String,
                    override val fiatCurrency: String,
                    override val fiatAmount: String,
                    override val fee: Rate.Fee?) : Rate() {

    /**
     * Exposes the constructor's sellToken through the Rate contract as token.
     */
    override val token: String
        get() = sellToken
}
