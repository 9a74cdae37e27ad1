package auth

import io.ktor.http.auth.HttpAuthHeader
import io.ktor.util.AttributeKey

/**
 * Holds the parsed authentication header that caused a request to be resent.
 */
val authHeaderKey: AttributeKey<HttpAuthHeader> = AttributeKey("AuthHeader")
