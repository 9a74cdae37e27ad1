package app.entity.response

/**
 * The TxSide accessors map by position: code is rateWithFee, value is rate, and format/state/kind
 * are fee/subtotal/total.
 */
class ExchangeQuote(
    private val token: String,
    private val rate: String,
    private val rateWithFee: String,
    private val fee: CurrencyAmounts,
    private val subtotal: CurrencyAmounts,
    private val total: CurrencyAmounts
) : TxSide {

    override fun getToken(): String = token

    override fun getCode(): String = rateWithFee

    override fun getValue(): String = rate

    override fun getFormat(): CurrencyAmounts = fee

    override fun getState(): CurrencyAmounts = subtotal

    override fun getKind(): CurrencyAmounts = total
}
