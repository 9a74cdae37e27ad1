/*
 * Writes the email and the marketing-consent flag into a body. The flag is stored as a Boolean,
 * not as text.
 */
package app.server

import model.BodyFields

internal class MarketingConsentBuilder(
    private val email: String,
    private val sendMarketingMaterial: Boolean,
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["email"] = email
        body["send_marketing_material"] = sendMarketingMaterial
    }
}
