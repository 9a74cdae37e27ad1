/*
 * Puts a key and an optional captcha into a request body.
 */
package app.server

import model.BodyFields

internal class CaptchaKeyRequest(
        private val key: String,
        private val captcha: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["key"] = key
        // A captcha that is null or empty is left out.
        if (captcha != null && captcha.isNotEmpty()) fields["captcha"] = captcha
    }
}
