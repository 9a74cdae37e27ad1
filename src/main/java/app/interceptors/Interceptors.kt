package app.interceptors

import km.Interceptor
import km.OkHttpClient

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
