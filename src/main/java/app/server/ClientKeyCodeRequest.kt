/*
 * Puts a key, a code and the platform name from AppIdentifiers, under "client", into a request
 * body.
 */
package app.server

import weldano.client.AppIdentifiers
import model.BodyFields

internal class ClientKeyCodeRequest(
        private val key: String,
        private val code: String
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["key"] = key
        fields["code"] = code
        fields["client"] = AppIdentifiers.platformName
    }
}
