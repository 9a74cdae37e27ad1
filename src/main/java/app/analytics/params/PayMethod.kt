package app.analytics.params

/** The outside side of a transaction: a card, a mobile payment, an outside wallet or a bank transfer. */
enum class PayMethod {
    BANK_CARD,
    MOBILE_PAY,
    EXTERNAL_WALLET,
    BANK_TRANSFER;

    fun analyticsValue(): String = name.lowercase()
}
