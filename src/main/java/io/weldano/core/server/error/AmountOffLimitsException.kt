/*
 * Carries a 400/400005 error whose JSON body can hold a currency and min and max limits. The
 * factory decodes that body with the Json instance it is given and keeps the result privately on
 * the exception.
 */
package io.weldano.core.server.error

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class AmountOffLimitsException(
    message: String,
    private val body: Body?,
    title: String?,
    errorCode: String?
) : WeldanoException(400, 400005, message, title = title, errorCode = errorCode) {
    companion object Factory {
        fun create(
            json: Json,
            message: String,
            jsonBody: JsonObject?,
            title: String?,
            errorCode: String?
        ): AmountOffLimitsException {
            // Body stays null when no JSON came back or when decoding throws, so a body that is
            // missing or does not match still yields an exception with the server message.
            var body: Body? = null
            if (jsonBody != null) {
                try {
                    body = json.decodeFromJsonElement(Body.serializer(), jsonBody)
                } catch (ex: Exception) { }
            }

            return AmountOffLimitsException(message, body, title, errorCode)
        }
    }

    @Serializable
    class Body(
        private val currency: String? = null,
        private val min: String? = null,
        private val max: String? = null
    )
}
