/*
 * Writes the given token into a request body under the "token" key.
 */
package app.server

import model.BodyFields

internal class TokenRequest(
        private val token: String
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["token"] = token
    }
}
