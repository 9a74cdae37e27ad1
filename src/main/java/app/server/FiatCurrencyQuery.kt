/*
 * Adds a fiat_currency query parameter through the request builder given at construction, and the
 * URLBuilder argument goes unused.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class FiatCurrencyQuery(
        private val builder: HttpRequestBuilder,
        private val fiatCurrency: String
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        builder.parameter("fiat_currency", fiatCurrency)
    }
}
