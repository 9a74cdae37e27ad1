package app.transaction

/**
 * The kind of operation a rate or limit is asked for; the value is what the server takes.
 */
enum class TransactionType(val value: String) {
    BUY("buy"),
    FIAT_BUY("fiat_buy"),
    SELL("sell"),
    WITHDRAW("withdraw");

    override fun toString(): String = value
}
