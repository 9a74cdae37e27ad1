package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class ConversionQuery(
        private val builder: RequestBuilder,
        private val from: String,
        private val to: String,
        private val amount: String,
        private val isTotal: Boolean
) : (QueryBuilder) -> Unit {

    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("from", from)
        builder.appendQueryParameterIfValueNotNull("to", to)
        builder.appendQueryParameterIfValueNotNull("amount", amount)
        // is_total is passed to the builder as a Boolean. It is never null, so both true and false
        // are appended.
        builder.appendQueryParameterIfValueNotNull("is_total", isTotal)
    }
}
