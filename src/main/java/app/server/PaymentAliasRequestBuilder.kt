package app.server

import app.log.RequestBuilder
import app.log.logValueToSink
import payment.PaymentAlias
import url.QueryBuilder

internal class PaymentAliasRequestBuilder(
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
        // isTotal may be null here. It is forwarded without a default.
        logValueToSink(request, "is_total", isTotal)
        // Only the alias id is sent, not the whole PaymentAlias.
        logValueToSink(request, "payment_alias", paymentAlias.id)
    }
}
