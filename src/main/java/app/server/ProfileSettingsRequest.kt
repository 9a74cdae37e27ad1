/*
 * Fills a request body with only the profile settings that were given, so each null argument
 * leaves that setting out.
 */
package app.server

import model.BodyFields

internal class ProfileSettingsRequest(
        private val fiatCurrency: String?,
        private val sendMarketingMaterial: Boolean?,
        private val sendNotification: Boolean?,
        private val strongSecurity: Boolean?,
        private val countryCode: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        if (fiatCurrency != null) fields["fiat_currency"] = fiatCurrency
        // Boolean settings are sent when false as well, and only null omits them, so false stays
        // distinct from not set.
        if (sendMarketingMaterial != null) fields["send_marketing_material"] = sendMarketingMaterial
        if (sendNotification != null) fields["send_notification"] = sendNotification
        if (strongSecurity != null) fields["strong_security"] = strongSecurity
        // countryCode uses let in place of an if test, with the same effect: it is added only when
        // non-null.
        countryCode?.let { fields["country_code"] = it }
    }
}
