/*
 * Operation kinds, each carrying a lowercase text form of its name.
 */
package app.currency

enum class OperationType(val text: String) {
    BUY("buy"),
    SELL("sell"),
    FIAT_SELL("fiat_sell"),
    FIAT_BUY("fiat_buy")
}
