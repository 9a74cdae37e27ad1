package app.api2

import app.wallet2.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user's API token, read from the token store on each request, as X-Api-Token. A request
 * that already names a token keeps it; without a token the request goes out as it is.
 */
class AuthInterceptor(private val tokenStore: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = tokenStore.token
        if (token == null || request.header("X-Api-Token") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("X-Api-Token", token).build())
    }
}
