package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import url.QueryBuilder

/**
 * Same keys and order as TotalAmountRequestBuilder. A change to one query shape applies to both.
 */
internal class AmountTotalFormBuilder(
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
        // isTotal is non-null, so is_total is always present.
        logValueToSink(request, "is_total", isTotal)
    }
}
