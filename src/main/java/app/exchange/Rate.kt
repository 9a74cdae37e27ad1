/*
 * Common shape for quotes: crypto amount and currency, fiat amount and currency, optional fee,
 * token.
 */
package app.exchange

abstract class Rate {
    abstract val amount: String
    abstract val currency: String
    abstract val fiatAmount: String
    abstract val fiatCurrency: String
    /**
     * Fee defaults to null; BuyRate and SellRate override it from their constructors.
     */
    open val fee: Fee? = null
    abstract val token: String

    /**
     * Only fiatAmount and amount are readable outside; fiat and crypto stay private.
     */
    class Fee(private val fiat: String,
              val fiatAmount: String,
              private val crypto: String,
              val amount: String)
}
