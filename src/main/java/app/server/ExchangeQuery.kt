package app.server

import model.TransactionType
import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class ExchangeQuery(
        private val builder: RequestBuilder,
        private val from: String,
        private val to: String,
        private val type: TransactionType,
        private val amount: String
) : (QueryBuilder) -> Unit {

    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("from", from)
        builder.appendQueryParameterIfValueNotNull("to", to)
        // type is required here, unlike in CryptoQuery, so its value is always passed. from, to
        // and amount are never null either.
        builder.appendQueryParameterIfValueNotNull("type", type.value)
        builder.appendQueryParameterIfValueNotNull("amount", amount)
    }
}
