/*
 * Adds the amount query (from, to, amount, is_total) plus the payment alias to the captured
 * request builder when the URL callback runs.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import app.payment.PaymentAlias
import io.ktor.http.URLBuilder

internal class PaymentAliasRequestBuilder(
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
        // Ktor's parameter skips null values, so a null isTotal leaves is_total out of the query.
        request.parameter("is_total", isTotal)
        // Only the alias id is sent, as text.
        request.parameter("payment_alias", paymentAlias.id)
    }
}
