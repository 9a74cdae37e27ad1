/*
 * Adds currency, fiat_currency, address and amount query parameters for a withdrawal request.
 */
package app.server

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder

internal class WithdrawalQuery(
        private val builder: HttpRequestBuilder,
        private val currency: String,
        private val fiatCurrency: String,
        private val address: String,
        private val amount: String
) : (URLBuilder) -> Unit {

    /**
     * All four are non-null Strings, so each one is added. The URLBuilder argument is unused, and
     * the captured builder receives them.
     */
    override fun invoke(url: URLBuilder) {
        builder.parameter("currency", currency)
        builder.parameter("fiat_currency", fiatCurrency)
        builder.parameter("address", address)
        builder.parameter("amount", amount)
    }
}
