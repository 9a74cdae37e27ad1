/*
 * Builds a Ktor HttpClient for the backend API on an engine from the constructor lambda. It sets
 * default routing and tracking headers, a user agent, logging, JSON and a token-adding auth
 * provider. It also installs its own status validator in place of Ktor's default. Every 4xx
 * response goes through createClientRequestException, which parses the error body and throws the
 * exception ErrorMapper builds.
 */
package weldano.client

import api.ValueHolder
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.features.HttpResponseValidator
import io.ktor.client.features.RedirectResponseException
import io.ktor.client.features.ResponseException
import io.ktor.client.features.ServerResponseException
import io.ktor.client.features.UserAgent
import io.ktor.client.features.auth.Auth
import io.ktor.client.features.auth.AuthProvider
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.host
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.takeFrom
import app.server.ServerAddress
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.utils.io.readUTF8Line
import io.weldano.core.server.error.ErrorMapper
import io.weldano.core.server.error.WeldanoException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import logging.Logger2

/**
 * When defaultHost is non-null, it replaces ServerAddress.baseUrl as the base for requests that
 * name no host.
 */
class HttpClientFactory(
    private val defaultHost: String?,
    private val engineFactory: (Long, Long) -> HttpClientEngine
) {
    fun createClient(
        json: Json,
        apiToken: ValueHolder,
        isDebug: Boolean,
        advertisingId: String,
        oaid: String,
        imei: String,
        appsFlyerId: String,
        osName: String,
        isProduction: Boolean,
        onFromLine: ((String) -> Unit)?,
    ): HttpClient {
        // Each call gets a new engine, created with 20 * 1024 = 20480 and 30 as its two arguments.
        return HttpClient(engineFactory(20 * 1024L, 30L)) {
            defaultRequest {
                // Requests without an explicit host go to the API base, the backend address setting
                // with the version path
                if (host == "localhost") {
                    val path = url.encodedPath.trimStart('/')
                    url.takeFrom((defaultHost ?: ServerAddress.baseUrl).removeSuffix("/") + "/v1.6/")
                    url.encodedPath += path
                }
                // These headers are appended to every request, including ones with an explicit
                // host.
                headers.append("x-advertising-id", advertisingId)
                headers.append("x-oaid", oaid)
                headers.append("x-imei", imei)
                headers.append("x-appsflyer-id", appsFlyerId)
                headers.append("x-os", osName)
            }

            // The ranges are checked in order, and a status below 300 passes, so 200 or 204
            // reaches the caller. For example, 404 goes to createClientRequestException and 503
            // becomes ServerResponseException.
            HttpResponseValidator {
                validateResponse { response ->
                    val code = response.status.value

                    if (code in 300..399) {
                        throw RedirectResponseException(response)
                    }
                    if (code in 400..499) {
                        throw createClientRequestException(json, response)
                    }
                    if (code in 500..599) {
                        throw ServerResponseException(response)
                    }
                    if (code >= 600) {
                        throw ResponseException(response)
                    }
                }
            }

            // This turns off Ktor's built-in status checks, so the validator above is what turns
            // status codes into exceptions.
            expectSuccess = false

            install(UserAgent) {
                agent = if (isProduction) AppIdentifiers.productionPackage else AppIdentifiers.testingPackage
            }

            if (isDebug) {
                install(Logging) {
                    level = LogLevel.INFO
                    logger = object : Logger {
                        override fun log(message: String) {
                            Logger2.verbose(message, tag = "PaygateClient")
                        }
                    }
                }
            }

            // Passes the logged "FROM: " lines, without that prefix, to the callback
            install(Logging) {
                level = LogLevel.INFO
                logger = object : Logger {
                    override fun log(message: String) {
                        // Every occurrence of "FROM: " is removed, not only a leading one. With a
                        // null callback, the line is dropped.
                        if (message.contains("FROM: ")) {
                            onFromLine?.invoke(message.replace("FROM: ", ""))
                        }
                    }
                }
            }

            install(JsonFeature) {
                serializer = KotlinxSerializer(json)
            }

            install(Auth) {
                providers.add(
                    object : AuthProvider {
                        // Headers go on the first request up front instead of after a 401
                        // challenge.
                        override val sendWithoutRequest: Boolean = true

                        override suspend fun addRequestHeaders(request: HttpRequestBuilder) {
                            // The token is read on every request, so a new value in apiToken
                            // applies to later requests. A null token sends no header, and a token
                            // header set by the caller is kept.
                            val token = apiToken.value
                            if (token != null && "X-Api-Token" !in request.headers) {
                                request.headers.append("X-Api-Token", token)
                            }
                        }

                        override fun isApplicable(auth: HttpAuthHeader): Boolean = true
                    }
                )
            }
        }
    }

    /**
     * Reads only the first line of the body, parses it as a JSON object and throws the mapped
     * exception itself. If parsing fails, the code falls back to the HTTP status and the message
     * to "". For example, 422 with {"message":"Bad input","code":1001} gives status 422 and code
     * 1001; without "code", both are 422.
     */
    @Throws(WeldanoException::class)
    private suspend fun createClientRequestException(json: Json, response: HttpResponse): Throwable {
        val text = response.content.readUTF8Line()

        val responseStatusCode = response.status.value.toLong()
        var responseCode: Long? = null
        var apiErrorDetailedMessage: String? = null
        var apiErrorWrapper: JsonObject? = null
        var captcha = false
        var captchaTitle: String? = null
        var errorCode: String? = null
        try {
            text?.let {
                // Fields are set in order, so if "data" is neither an object nor null, the values
                // before it are kept and the later ones stay unset.
                json.decodeFromString<Map<String, JsonElement>>(it).run {
                    apiErrorDetailedMessage = get("message")?.jsonPrimitive?.contentOrNull
                    responseCode = get("code")?.jsonPrimitive?.longOrNull
                    // A JSON null "data" gives null; an object becomes the jsonBody passed to
                    // ErrorMapper.
                    apiErrorWrapper = get("data")?.takeIf { it !is JsonNull }?.jsonObject
                    captcha = get("captcha")?.jsonPrimitive?.booleanOrNull ?: false
                    captchaTitle = get("title")?.jsonPrimitive?.contentOrNull
                    errorCode = get("error_code")?.jsonPrimitive?.contentOrNull
                }
            }
        } catch (e: Throwable) {
            // Any parse error is logged rather than thrown, and the fields read before it are
            // still passed on.
            Logger2.error("Response not parsed", e)
        }

        throw ErrorMapper(json).create(
            request = response.request,
            status = responseStatusCode,
            code = responseCode ?: responseStatusCode,
            message = apiErrorDetailedMessage.orEmpty(),
            captcha = captcha,
            jsonBody = apiErrorWrapper,
            title = captchaTitle,
            errorCode = errorCode
        )
    }

    companion object
}
