/*
 * Adds from, to, type and amount query parameters for an exchange request, writing them through
 * the captured request builder.
 */
package app.server

import app.transaction.TransactionType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class ExchangeQuery(
        private val builder: HttpRequestBuilder,
        private val from: String,
        private val to: String,
        private val type: TransactionType,
        private val amount: String
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        builder.parameter("from", from)
        builder.parameter("to", to)
        // Unlike in CryptoQuery, type cannot be null here, and its value is what goes into the
        // query.
        builder.parameter("type", type.value)
        builder.parameter("amount", amount)
    }
}
