package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class FiatCurrencyQuery(
        private val builder: RequestBuilder,
        private val fiatCurrency: String
) : (QueryBuilder) -> Unit {

    /**
     * fiatCurrency is non-null, so fiat_currency is always appended.
     */
    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("fiat_currency", fiatCurrency)
    }
}
