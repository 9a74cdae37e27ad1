package app.server

import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class WithdrawalQuery(
        private val builder: RequestBuilder,
        private val currency: String,
        private val fiatCurrency: String,
        private val address: String,
        private val amount: String
) : (QueryBuilder) -> Unit {

    /**
     * All four values are non-null strings, so each parameter is always appended. amount is passed
     * on as given, without parsing.
     */
    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("currency", currency)
        builder.appendQueryParameterIfValueNotNull("fiat_currency", fiatCurrency)
        builder.appendQueryParameterIfValueNotNull("address", address)
        builder.appendQueryParameterIfValueNotNull("amount", amount)
    }
}
