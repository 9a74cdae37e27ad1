/*
 * Puts the new password, the key and the code into a request body, and all three are required.
 */
package app.server

import model.BodyFields

internal class PasswordResetRequest(
        private val password: String,
        private val key: String,
        private val code: String
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["password"] = password
        fields["key"] = key
        fields["code"] = code
    }
}
