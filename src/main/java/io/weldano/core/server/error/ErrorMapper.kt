/*
 * Turns an error response's code, message, status and optional JSON body into a WeldanoException
 * subclass picked by the numeric code. It passes its own Json to the factories that decode typed
 * bodies. Codes without their own branch give a plain WeldanoException that keeps the raw body as
 * data.
 */
package io.weldano.core.server.error

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import io.ktor.client.request.HttpRequest

class ErrorMapper internal constructor(private val json: Json) {
    fun create(
        request: HttpRequest,
        status: Long,
        code: Long,
        message: String,
        captcha: Boolean,
        jsonBody: JsonObject?,
        title: String?,
        errorCode: String?
    ): WeldanoException {
        return when (code) {
            400001L -> {
                // A validation error from a fee estimate that names a currency
                if (request.url.toString().contains("estimate-fee")
                    && jsonBody?.get("currency") != null
                ) {
                    // Example: code 400001 from a URL containing "estimate-fee" with a "currency"
                    // key becomes this fixed-message error, and the server message, captcha flag
                    // and body are dropped.
                    CurrencyNotSupportFeeException()
                } else {
                    ValidationException.create(message, captcha, jsonBody, title, errorCode)
                }
            }
            401000L -> UnauthorizedException(message)
            // Only this branch and the 403004 branch hand over the Json, since they are the ones
            // that decode bodies.
            400005L -> AmountOffLimitsException.create(json, message, jsonBody, title, errorCode)
            403004L -> RateChangedException.create(json, message, jsonBody, title, errorCode)
            else -> WeldanoException(status, code, message, data = jsonBody, title = title, errorCode = errorCode)
        }
    }
}
