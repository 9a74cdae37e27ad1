/*
 * Adds from, to, amount and is_total as query parameters to the captured request builder when the
 * URL callback is invoked.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class AmountTotalFormBuilder(
    private val request: HttpRequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
    private val isTotal: Boolean,
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        request.parameter("from", from)
        request.parameter("to", to)
        request.parameter("amount", amount)
        // isTotal cannot be null here, so is_total is always appended as the text true or false.
        request.parameter("is_total", isTotal)
    }
}
