/*
 * Adds query parameters for listing transactions: a single type, a list of types, limit, offset
 * and currency, all through the captured request builder.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class TransactionQuery(
        private val type: String?,
        private val types: List<String>?,
        private val builder: HttpRequestBuilder,
        private val limit: Int?,
        private val offset: Int?,
        private val currency: String?
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        if (type != null)
            builder.parameter("type", type)

        // Each entry becomes its own types[] parameter, so ["buy","sell"] gives
        // types[]=buy&types[]=sell. A null list adds none.
        types?.forEach {
            builder.parameter("types[]", it)
        }

        // Ktor's parameter skips null values, so a null limit, offset or currency is simply absent
        // from the query.
        builder.parameter("limit", limit)
        builder.parameter("offset", offset)
        builder.parameter("currency", currency)
    }
}
