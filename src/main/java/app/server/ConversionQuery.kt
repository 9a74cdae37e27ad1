/*
 * Adds from, to, amount and is_total query parameters for a conversion request.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class ConversionQuery(
        private val builder: HttpRequestBuilder,
        private val from: String,
        private val to: String,
        private val amount: String,
        private val isTotal: Boolean
) : (URLBuilder) -> Unit {

    /**
     * The url argument is not used. The parameters go through the builder captured at
     * construction, and Ktor writes isTotal through toString as true or false.
     */
    override fun invoke(url: URLBuilder) {
        builder.parameter("from", from)
        builder.parameter("to", to)
        builder.parameter("amount", amount)
        builder.parameter("is_total", isTotal)
    }
}
