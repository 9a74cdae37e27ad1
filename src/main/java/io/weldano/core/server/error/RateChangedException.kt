/*
 * Carries a 403/403004 error whose JSON body describes the rate that was quoted again. The factory
 * decodes the body with the given Json into a private Body, and the exception is still built when
 * there is no body.
 */
package io.weldano.core.server.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class RateChangedException(
    message: String,
    private val body: Body?,
    title: String?,
    errorCode: String?
) : WeldanoException(403, 403004, message, title = title, errorCode = errorCode) {

    /**
     * SerialName maps snake_case keys such as buy_token onto the properties. Every field defaults
     * to null, so keys that are absent still decode.
     */
    @Serializable
    class Body(
        @SerialName("buy_token")
        private val buyToken: String? = null,
        private val currency: String? = null,
        private val amount: String? = null,
        @SerialName("fiat_currency")
        private val fiatCurrency: String? = null,
        @SerialName("fiat_amount")
        private val fiatAmount: String? = null
    )

    companion object Factory {
        fun create(
            json: Json,
            message: String,
            jsonBody: JsonObject?,
            title: String?,
            errorCode: String?
        ): RateChangedException {
            // If decoding throws, the exception is caught and body stays null rather than the
            // factory failing.
            var body: Body? = null
            if (jsonBody != null) {
                try {
                    body = json.decodeFromJsonElement(Body.serializer(), jsonBody)
                } catch (ex: Exception) { }
            }

            return RateChangedException(message, body, title, errorCode)
        }
    }
}
