/*
 * Puts a key and a code into a request body, without the client field that ClientKeyCodeRequest
 * adds.
 */
package app.server

import model.BodyFields

internal class KeyCodeRequest(
        private val key: String,
        private val code: String
) : (BodyFields) -> Unit {

    override fun invoke(fields: BodyFields) {
        fields["key"] = key
        fields["code"] = code
    }
}
