package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import payment.PaymentAlias
import url.QueryBuilder

/**
 * Same keys in the same order as PaymentAliasRequestBuilder.
 */
internal class PaymentAliasTotalBuilder(
    private val request: RequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
    private val isTotal: Boolean?,
    private val paymentAlias: PaymentAlias,
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        logValueToSink(request, "from", from)
        logValueToSink(request, "to", to)
        logValueToSink(request, "amount", amount)
        // A null isTotal is forwarded as null, not turned into false.
        logValueToSink(request, "is_total", isTotal)
        logValueToSink(request, "payment_alias", paymentAlias.id)
    }
}
