/*
 * Writes the buy token into a request body under the "buy_token" key.
 */
package app.server

import model.BodyFields

internal class BuyTokenRequest(
        private val buyToken: String
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["buy_token"] = buyToken
    }
}
