/*
 * The shared base error type, holding the HTTP status, the numeric code and optional captcha,
 * data, title and errorCode details.
 */
package io.weldano.core.server.error

import kotlinx.serialization.json.JsonObject

open class WeldanoException(
    val status: Long,
    val code: Long,
    message: String,
    val captcha: Boolean? = null,
    val data: JsonObject? = null,
    val title: String? = null,
    val errorCode: String? = null
) : Exception(message)
