/*
 * Carries an exchange quote and exposes it only through TxSide getters: code returns rateWithFee,
 * value returns rate, and format, state and kind return fee, subtotal and total.
 */
package app.entity.response

class ExchangeQuote(
    override val token: String,
    private val rate: String,
    private val rateWithFee: String,
    private val fee: CurrencyAmounts,
    private val subtotal: CurrencyAmounts,
    private val total: CurrencyAmounts
) : TxSide {

    override val code: String get() = rateWithFee

    override val value: String get() = rate

    override val format: CurrencyAmounts get() = fee

    override val state: CurrencyAmounts get() = subtotal

    override val kind: CurrencyAmounts get() = total
}
