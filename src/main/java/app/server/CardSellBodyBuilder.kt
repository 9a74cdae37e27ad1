/*
 * Fills a request body with the card id, the sell token and a client field set to
 * AppIdentifiers.platformName.
 */
package app.server

import model.BodyFields
import weldano.client.AppIdentifiers

internal class CardSellBodyBuilder(
    private val cardId: String,
    private val sellToken: String
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["card_id"] = cardId
        body["sell_token"] = sellToken
        body["client"] = AppIdentifiers.platformName
    }
}
