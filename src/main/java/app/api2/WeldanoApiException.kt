package app.api2

import kotlinx.serialization.json.JsonObject

/**
 * An error answer of the backend: the HTTP status, the API's own code and message, the field
 * errors (data and body hold the same object) and whether a captcha is asked for.
 */
class WeldanoApiException(
    val status: Int,
    val code: Int,
    override val message: String,
    val data: JsonObject?,
    val body: JsonObject?,
    val captcha: Boolean?,
    val title: String?,
    val errorCode: String?
) : Exception(message)
