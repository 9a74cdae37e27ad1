package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class PaginationQuery(
        private val builder: RequestBuilder,
        private val limit: Int,
        private val offset: Int
) : (QueryBuilder) -> Unit {

    /**
     * Both values are non-null strings here, so limit and offset are always appended.
     */
    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("limit", limit.toString())
        builder.appendQueryParameterIfValueNotNull("offset", offset.toString())
    }
}
