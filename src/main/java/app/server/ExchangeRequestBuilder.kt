/*
 * Adds the from, to and amount query parameters to the request builder held since construction
 * whenever this callback is invoked.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class ExchangeRequestBuilder(
    private val request: HttpRequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String,
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        request.parameter("from", from)
        request.parameter("to", to)
        request.parameter("amount", amount)
    }
}
