// Stand-in for the support-chat SDK's authentication kinds: how a chat user proves who they are to the backend.
package auth

import android.util.Base64

sealed class AuthenticationType {

    /** The value of the Authorization header, or null when nothing is sent. */
    abstract fun authorizationHeader(): String?

    object Unauthenticated : AuthenticationType() {
        override fun authorizationHeader(): String? = null
    }

    /** A user created by the chat itself, known by its id and the session token the backend gave it. */
    data class SessionToken(val userId: String, val sessionToken: String) : AuthenticationType() {
        override fun authorizationHeader(): String =
            "Basic " + Base64.encodeToString("$userId:$sessionToken".toByteArray(), Base64.NO_WRAP)
    }

    /** A user logged in with a token signed by the integrator's backend. */
    data class Jwt(val jwt: String) : AuthenticationType() {
        override fun authorizationHeader(): String = "Bearer $jwt"
    }
}
