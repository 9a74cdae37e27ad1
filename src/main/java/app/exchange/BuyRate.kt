/*
 * Buy-side Rate that keeps its token in a private field.
 */
package app.exchange

data class BuyRate(private val buyToken: String,
                   override val currency: String,
                   override val amount: String,
                   override val fiatCurrency: String,
                   override val fiatAmount: String,
                   override val fee: Rate.Fee?) : Rate() {

    /**
     * Exposes the constructor's buyToken through the Rate contract, so callers read token rather
     * than buyToken.
     */
    override val token: String
        get() = buyToken
}
