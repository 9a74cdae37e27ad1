/*
 * Adds one currency query parameter through the captured request builder rather than the
 * URLBuilder passed in.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class CurrencyQuery(
        private val builder: HttpRequestBuilder,
        private val currency: String
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        builder.parameter("currency", currency)
    }
}
