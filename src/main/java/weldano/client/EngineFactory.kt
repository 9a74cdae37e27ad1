/*
 * Builds a Ktor engine backed by OkHttp that retries failed connections, caches responses in the
 * app's cache directory, and applies one timeout to both connecting and reading; full request and
 * response logging is added only when isLogging is true.
 */
package weldano.client

import android.content.Context
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

fun createEngine(context: Context, cacheSize: Long, timeoutSeconds: Long, isLogging: Boolean): HttpClientEngine {
    return OkHttp.create {
        config {
            retryOnConnectionFailure(true)
            // The cache size is in bytes.
            cache(Cache(context.cacheDir, cacheSize))
            if (isLogging) {
                addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                    // Keep the API token out of the logged headers
                    redactHeader("X-Api-Token")
                })
            }
            connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            readTimeout(timeoutSeconds, TimeUnit.SECONDS)
        }
    }
}
