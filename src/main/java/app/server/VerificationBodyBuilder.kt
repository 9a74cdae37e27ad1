/*
 * Writes the id and code pair into a request body.
 */
package app.server

import model.BodyFields

internal class VerificationBodyBuilder(
    private val id: String,
    private val code: String
) : (BodyFields) -> Unit {
    override fun invoke(body: BodyFields) {
        body["id"] = id
        body["code"] = code
    }
}
