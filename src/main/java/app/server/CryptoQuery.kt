/*
 * Adds crypto_currency, currency and an optional transaction type as query parameters through the
 * captured request builder.
 */
package app.server

import app.transaction.TransactionType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class CryptoQuery(
        private val builder: HttpRequestBuilder,
        private val cryptoCurrency: String,
        private val currency: String,
        private val type: TransactionType?
) : (URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder) {
        builder.parameter("crypto_currency", cryptoCurrency)
        builder.parameter("currency", currency)
        // When type is null the expression is null, and Ktor's parameter adds nothing for a null
        // value, so the type parameter is then absent.
        builder.parameter("type", type?.value)
    }
}
