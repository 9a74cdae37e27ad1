package auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.auth.HttpAuthHeader

/**
 * Request sending authentication provider
 *
 */
interface AuthProvider {

    /**
     * Checks if the provider can provide authentication to the request
     */
    fun isApplicableRequest(request: HttpRequestBuilder): Boolean = sendWithoutRequest()

    /**
     * Whether the provider adds its authentication to requests before
     * the server asks for it
     */
    fun sendWithoutRequest(): Boolean

    /**
     * Called with an unauthorized response before the request is resent;
     * returning `false` stops the retry
     *
     */
    suspend fun isApplicableResponse(response: HttpResponse): Boolean = true

    /**
     * Adds the provider's authentication to [request]
     */
    suspend fun prepareRequest(request: HttpRequestBuilder)

    /**
     * Checks if the provider can handle this type of authentication scheme
     */
    fun isApplicableAuth(auth: HttpAuthHeader): Boolean
}
