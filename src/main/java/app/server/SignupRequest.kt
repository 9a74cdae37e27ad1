/*
 * Fills a signup request body with whichever of country code, phone, email and referral code are
 * non-null. It also adds fixed accept and utm_medium fields and an optional captcha.
 */
package app.server

import weldano.client.AppIdentifiers
import model.BodyFields

internal class SignupRequest(
        private val countryCode: String?,
        private val phone: String?,
        private val email: String?,
        private val referralCode: String?,
        private val captcha: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        if (countryCode != null) fields["country_code"] = countryCode
        if (phone != null) fields["phone"] = phone
        if (email != null) fields["email"] = email
        if (referralCode != null) fields["referral_code"] = referralCode
        fields["accept"] = "true"
        // utm_medium carries the platform name here, where other requests send it as "client".
        fields["utm_medium"] = AppIdentifiers.platformName
        // A null or blank captcha is left out, and one with any non-whitespace character is sent.
        if (captcha?.isBlank() == false) fields["captcha"] = captcha
    }
}
