package app.server

import app.request.JsonBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.URLBuilder

internal class AuthorizedOrderBuilder(
    private val request: HttpRequestBuilder,
    private val token: String?,
    private val apiImpl: ApiImpl,
    private val sellToken: String
) : (URLBuilder) -> Unit {
    override fun invoke(query: URLBuilder) {
        // token is nullable and is handed to header as is, without a default.
        request.header("X-Api-Token", token)
        // The body fields come only from SellTokenBodyBuilder, combined with apiImpl.json.
        request.body = JsonBody(apiImpl.json, SellTokenBodyBuilder(sellToken))
    }
}
