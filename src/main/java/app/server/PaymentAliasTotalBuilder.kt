/*
 * When invoked, appends from, to, amount, an optional is_total and the payment alias id as query
 * parameters on the captured request builder.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import app.payment.PaymentAlias
import io.ktor.http.URLBuilder

internal class PaymentAliasTotalBuilder(
    private val request: HttpRequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
    private val isTotal: Boolean?,
    private val paymentAlias: PaymentAlias,
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        request.parameter("from", from)
        request.parameter("to", to)
        request.parameter("amount", amount)
        // If isTotal is null, no is_total parameter is added. True and false are sent as text.
        request.parameter("is_total", isTotal)
        request.parameter("payment_alias", paymentAlias.id)
    }
}
