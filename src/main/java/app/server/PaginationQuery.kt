/*
 * Adds limit and offset query parameters for paged requests.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class PaginationQuery(
        private val builder: HttpRequestBuilder,
        private val limit: Int,
        private val offset: Int
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        // Both values are non-null Ints, so both parameters are added. For example, limit 20 and
        // offset 40 give limit=20&offset=40.
        builder.parameter("limit", limit.toString())
        builder.parameter("offset", offset.toString())
    }
}
