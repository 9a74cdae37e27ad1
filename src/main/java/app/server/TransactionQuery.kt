package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class TransactionQuery(
        private val type: String?,
        private val types: List<String>?,
        private val builder: RequestBuilder,
        private val limit: Int?,
        private val offset: Int?,
        private val currency: String?
) : (QueryBuilder) -> Unit {

    override fun invoke(url: QueryBuilder) {
        if (type != null)
            builder.appendQueryParameterIfValueNotNull("type", type)

        // Each entry becomes its own types[] parameter, in list order. A null or empty list adds
        // none.
        types?.forEach {
            builder.appendQueryParameterIfValueNotNull("types[]", it)
        }

        builder.appendQueryParameterIfValueNotNull("type", type)
        // Null limit, offset or currency values are passed on as null.
        builder.appendQueryParameterIfValueNotNull("limit", limit)
        builder.appendQueryParameterIfValueNotNull("offset", offset)
        builder.appendQueryParameterIfValueNotNull("currency", currency)
    }
}
