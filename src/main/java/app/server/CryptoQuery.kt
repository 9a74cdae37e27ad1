package app.server

import model.TransactionType
import app.log.RequestBuilder
import request.appendQueryParameterIfValueNotNull
import url.QueryBuilder

internal class CryptoQuery(
        private val builder: RequestBuilder,
        private val cryptoCurrency: String,
        private val currency: String,
        private val type: TransactionType?
) : (QueryBuilder) -> Unit {

    override fun invoke(url: QueryBuilder) {
        builder.appendQueryParameterIfValueNotNull("crypto_currency", cryptoCurrency)
        builder.appendQueryParameterIfValueNotNull("currency", currency)
        // type is sent by its value. When type is null, the safe call passes null to the builder.
        builder.appendQueryParameterIfValueNotNull("type", type?.value)
    }
}
