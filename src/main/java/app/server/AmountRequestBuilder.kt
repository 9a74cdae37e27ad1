/*
 * Adds from, to and amount as query parameters to the request builder captured at construction
 * when this URL-building callback runs. The amount string is passed through unchanged.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class AmountRequestBuilder(
    private val request: HttpRequestBuilder,
    private val from: String,
    private val to: String,
    private val amount: String
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        request.parameter("from", from)
        request.parameter("to", to)
        request.parameter("amount", amount)
    }
}
