package app.server

import api.PaymentOption
import app.log.RequestBuilder
import app.log.logValue
import url.QueryBuilder

internal class AuthorizedOrderBuilder(
    private val request: RequestBuilder,
    private val token: String?,
    private val apiImpl: ApiImpl,
    private val sellToken: String
) : (QueryBuilder) -> Unit {
    override fun invoke(query: QueryBuilder) {
        // token is nullable and is handed to logValue as is, without a default.
        logValue(request, "X-Api-Token", token)
        // The body fields come only from SellTokenBodyBuilder, combined with apiImpl.json.
        request.body(PaymentOption(apiImpl.json, SellTokenBodyBuilder(sellToken)))
    }
}
