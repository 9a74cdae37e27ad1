package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import url.QueryBuilder

/**
 * Same four keys in the same order as AmountTotalFormBuilder.
 */
internal class TotalAmountRequestBuilder(
    private val request: RequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
    private val isTotal: Boolean,
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        logValueToSink(request, "from", from)
        logValueToSink(request, "to", to)
        logValueToSink(request, "amount", amount)
        // isTotal is non-null, so is_total is always sent, unlike the alias builders.
        logValueToSink(request, "is_total", isTotal)
    }
}
