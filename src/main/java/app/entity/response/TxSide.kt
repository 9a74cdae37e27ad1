/*
 * Declares the read-only properties for each end of a TxPair.
 */
package app.entity.response

interface TxSide {
    val kind: CurrencyAmounts
    val value: String
    val format: CurrencyAmounts
    val state: CurrencyAmounts
    val code: String
    val token: String
}
