/*
 * Fills a request body for a password change. Each of key, code, password, new password and
 * captcha is added only when it is non-null.
 */
package app.server

import weldano.client.AppIdentifiers
import model.BodyFields

internal class PasswordChangeRequest(
        private val key: String?,
        private val code: String?,
        private val password: String?,
        private val newPassword: String?,
        private val captcha: String?
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        if (key != null) fields["key"] = key
        if (code != null) fields["code"] = code
        if (password != null) fields["password"] = password
        if (newPassword != null) fields["new_password"] = newPassword
        if (captcha != null) fields["captcha"] = captcha
        // client and accept are set on every call, whichever optional fields are present. accept
        // is the string "true", not a Boolean.
        fields["client"] = AppIdentifiers.platformName
        fields["accept"] = "true"
    }
}
