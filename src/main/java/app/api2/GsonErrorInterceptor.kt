/*
 * Makes a client-error answer fail the OkHttp call by throwing from the chain; any other status
 * passes through unchanged.
 */
package app.api2

import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns an error answer (4xx) of the backend into a WeldanoApiException carrying its status, code,
 * message, field errors, captcha flag, title and error code.
 */
class GsonErrorInterceptor(private val gson: Gson) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code !in 400..499) return response
        val text = response.body?.string().orEmpty()
        // An empty or unparsable body becomes an empty object, so the code falls back to the HTTP
        // status and the message to the status line.
        val body = runCatching { gson.fromJson(text, JsonObject::class.java) }.getOrNull() ?: JsonObject()
        fun field(name: String) = body.get(name)?.takeIf { it.isJsonPrimitive }
        // data is kept only when it is an object, re-parsed from Gson into a kotlinx JsonObject
        // for the exception.
        val data = body.get("data")?.takeIf { it.isJsonObject }?.let { Json.parseToJsonElement(it.toString()).jsonObject }
        throw WeldanoApiException(
            response.code,
            field("code")?.asInt ?: response.code,
            field("message")?.asString ?: response.message,
            data,
            data,
            field("captcha")?.asBoolean,
            field("title")?.asString,
            field("error_code")?.asString
        )
    }
}
