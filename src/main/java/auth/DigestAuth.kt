package auth

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.features.HttpSend
import io.ktor.client.features.get
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.auth.parseAuthorizationHeader
import io.ktor.util.AttributeKey

/**
 * Client feature that adds authentication from the given providers.
 *
 * Providers that apply to a request prepare it before it is sent.
 *
 * When the server answers with [HttpStatusCode.Unauthorized], the client parses the
 * [HttpHeaders.WWWAuthenticate] header and resends the request through a matching
 * provider that has not been tried yet.
 *
 *
 * [providers] - list of providers to use
 */
class DigestAuth(
    val providers: MutableList<AuthProvider> = mutableListOf()
) {

    /**
     * [HttpClient] auth plugin.
     */
    companion object Feature : HttpClientFeature<DigestAuth, DigestAuth> {
        override val key: AttributeKey<DigestAuth> = AttributeKey("DigestAuth")
        override fun install(plugin: DigestAuth, scope: HttpClient) {
            // Providers that send credentials without a challenge add them here, before the first
            // attempt.
            scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                plugin.providers
                    .filter { it.isApplicableRequest(context) }
                    .forEach { it.prepareRequest(context) }
            }

            /**
             * Marks requests that were already resent with authentication.
             */
            val requestWithAuth = AttributeKey<Unit>("auth-request")

            scope[HttpSend].intercept { response, context ->

                if (response.response.status != HttpStatusCode.Unauthorized) return@intercept response

                // The resent request is marked below, so a 401 for it is returned as is instead of
                // starting another retry round.
                if (response.request.attributes.contains(requestWithAuth)) {
                    // Already tried to send request.
                    return@intercept response
                }

                val request = context

                var processedResponse = response

                // Each provider is removed once used, so it gets at most one retry per original
                // request and the loop ends when none remain.
                val reusableProviders = HashSet<AuthProvider>(plugin.providers)
                while (processedResponse.response.status == HttpStatusCode.Unauthorized) {
                    // A missing or unparsable header, no matching provider, or a provider
                    // rejecting the response ends the loop and returns the last 401.
                    val rawAuthHeader = processedResponse.response.headers[HttpHeaders.WWWAuthenticate]
                    if (rawAuthHeader.isNullOrEmpty()) {
                        break
                    }

                    val authHeader = parseAuthorizationHeader(rawAuthHeader) ?: break
                    val provider = reusableProviders.firstOrNull {
                        it.isApplicableAuth(authHeader)
                    } ?: break

                    if (!provider.isApplicableResponse(processedResponse.response)) break

                    reusableProviders.remove(provider)

                    // Each retry copies the original builder, so one provider's changes never
                    // reach the next attempt.
                    val requestBuilder = HttpRequestBuilder()
                    requestBuilder.takeFrom(request)
                    // Stored before prepareRequest so the provider can read the server's challenge
                    // from the request attributes.
                    requestBuilder.attributes.put(authHeaderKey, authHeader)
                    provider.prepareRequest(requestBuilder)
                    requestBuilder.attributes.put(requestWithAuth, Unit)

                    processedResponse = execute(requestBuilder)
                }
                processedResponse
            }
        }

        override fun prepare(block: DigestAuth.() -> Unit): DigestAuth {
            return DigestAuth().apply(block)
        }
    }
}
