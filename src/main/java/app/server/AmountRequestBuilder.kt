package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import url.QueryBuilder

/**
 * Sends only from, to and amount. There is no is_total key, unlike the total variants.
 */
internal class AmountRequestBuilder(
    private val request: RequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        logValueToSink(request, "from", from)
        logValueToSink(request, "to", to)
        logValueToSink(request, "amount", amount)
    }
}
