/*
 * A 400/400001 error that passes the captcha flag and the raw JSON body straight through to
 * WeldanoException.
 */
package io.weldano.core.server.error

import kotlinx.serialization.json.JsonObject

class ValidationException(
    message: String,
    captcha: Boolean,
    jsonBody: JsonObject?,
    title: String?,
    errorCode: String?
) : WeldanoException(400, 400001, message, captcha, jsonBody, title, errorCode) {
    /**
     * Gives the same create entry point as the other errors so that ErrorMapper can call it
     * directly.
     */
    companion object Factory {
        fun create(
            message: String,
            captcha: Boolean,
            jsonBody: JsonObject?,
            title: String?,
            errorCode: String?
        ) = ValidationException(message, captcha, jsonBody, title, errorCode)
    }
}
