/*
 * Enumerates three IBAN purposes, each carrying a lowercase text identifier.
 */
package app.exchange

enum class IbanType(val text: String) {
    IBAN_EXCHANGE("iban_exchange"),
    IBAN_INVOICE("iban_invoice"),
    IBAN_WITHDRAW("iban_withdraw")
}
