package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class CurrencyQuery(
        private val builder: RequestBuilder,
        private val currency: String
) : (QueryBuilder) -> Unit {

    /**
     * currency is non-null, so this parameter is always appended.
     */
    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("currency", currency)
    }
}
