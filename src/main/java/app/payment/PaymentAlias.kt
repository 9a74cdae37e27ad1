package app.payment

/**
 * How an IBAN payment is made; the id is the value the server takes.
 */
enum class PaymentAlias(val id: String) {
    IBAN_EXCHANGE("iban_exchange"),
    IBAN_INVOICE("iban_invoice");

    override fun toString(): String = id
}
