/*
 * Fills a request body to subscribe an email address, with the marketing consent flag and an
 * optional captcha.
 */
package app.server

import model.BodyFields

internal class EmailSubscriptionRequest(
        private val email: String,
        private val sendMarketingMaterial: Boolean,
        private val captcha: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["email"] = email
        fields["send_marketing_material"] = sendMarketingMaterial
        // Only a null captcha is skipped here, so an empty one is still sent.
        if (captcha != null) fields["captcha"] = captcha
    }
}
