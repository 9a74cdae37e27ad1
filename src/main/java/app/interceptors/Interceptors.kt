package app.interceptors

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Extension for add okhttp interceptor.
 *
 * @param interceptors Interceptors.
 * @return OkHttpClient.Builder
 */
fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
    // Adds interceptors in argument order and returns the same builder for chaining.
    interceptors.forEach { interceptor ->
        addInterceptor(interceptor)
    }
    return this
}
