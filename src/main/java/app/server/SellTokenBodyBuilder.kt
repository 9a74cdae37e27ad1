/*
 * Puts only the sell token into a body, under sell_token.
 */
package app.server

import model.BodyFields

internal class SellTokenBodyBuilder(
    private val sellToken: String
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["sell_token"] = sellToken
    }
}
