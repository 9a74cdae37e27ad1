/*
 * Builds the OkHttpClient for API calls with 30-second connect and read timeouts, an auth
 * interceptor fed by TokenStore, an error interceptor using Gson, and a cookie jar that keeps
 * nothing.
 */
package app.di3

import app.api2.AuthInterceptor
import app.api2.GsonErrorInterceptor
import app.wallet2.TokenStore
import com.google.gson.Gson
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    fun createHttpClient(
        authHolder: TokenStore,
        gson: Gson
    ): OkHttpClient {
        // Application interceptors run in the order they are added. AuthInterceptor sees each
        // request before GsonErrorInterceptor does, and GsonErrorInterceptor sees each response
        // first.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(authHolder))
            .addInterceptor(GsonErrorInterceptor(gson))
            // Cookies are neither stored nor sent
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
                override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()
            })

        return builder.build()
    }
}
