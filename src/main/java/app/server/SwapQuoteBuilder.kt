/*
 * Adds a quote query to the captured request: the from and to values, a type string derived from
 * the transaction type, and an amount that no caller can set.
 */
package app.server

import app.transaction.TransactionType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class SwapQuoteBuilder(
    private val request: HttpRequestBuilder,
    private val from: String,
    private val to: String,
    private val type: TransactionType,
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        request.parameter("from", from)
        request.parameter("to", to)
        request.parameter("type", getTypeValue(type))
        // The amount is fixed at 1000 for every quote and is sent as text.
        request.parameter("amount", 1000)
    }

    // Withdrawals are requested with the sell type.
    private fun getTypeValue(type: TransactionType): String {
        // For example, WITHDRAW sends SELL.value. Any other type, SELL included, sends its own
        // value unchanged.
        val value = if (type == TransactionType.WITHDRAW) {
            TransactionType.SELL.value
        } else {
            type.value
        }
        return value
    }
}
