package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import url.QueryBuilder

/**
 * Same three keys as AmountRequestBuilder. amount stays a string and is not parsed.
 */
internal class ExchangeRequestBuilder(
    private val request: RequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        logValueToSink(request, "from", from)
        logValueToSink(request, "to", to)
        logValueToSink(request, "amount", amount)
    }
}
