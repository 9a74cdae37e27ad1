package app.server

import api.TransactionType
import app.log.RequestBuilder
import app.log.logValueToSink
import url.QueryBuilder

internal class SwapQuoteBuilder(
    private val request: RequestBuilder,
    private val from: String,
    private val to: String,
    private val type: TransactionType,
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        logValueToSink(request, "from", from)
        logValueToSink(request, "to", to)
        logValueToSink(request, "type", getTypeValue(type))
        // The amount is always 1000, whatever the caller wanted; no constructor argument feeds it.
        logValueToSink(request, "amount", 1000)
    }

    // Withdrawals are requested with the sell type.
    private fun getTypeValue(type: TransactionType): String {
        // WITHDRAW is sent with SELL's value. Every other type passes its own value through
        // unchanged.
        val value = if (type == TransactionType.WITHDRAW) {
            TransactionType.SELL.value
        } else {
            type.value
        }
        return value
    }
}
