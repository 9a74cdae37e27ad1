package app.interceptors

import java.io.IOException
import java.text.Normalizer
import okhttp3.Interceptor
import okhttp3.Response
import kotlinx.coroutines.runBlocking

/**
 * Interceptor for adding headers
 *
 * @property headers Set of pairs of headers names and values
 */
class HeaderInterceptor(
    private val headers: Set<Pair<String, suspend () -> String?>>
) : Interceptor {

    /**
     * Add headers to request
     *
     * @param chain the chain
     * @return response
     * @exception IOException on failure
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // Each supplier runs blocking on the calling thread. A null or blank value skips the
        // header. addHeader adds the header without replacing any existing value.
        headers.forEach { pair ->
            runBlocking { pair.second() }
                ?.takeIf { it.isNotBlank() }
                ?.let { builder.addHeader(pair.first, sanitizeHeaderValue(it)) }
        }
        return chain.proceed(builder.build())
    }

    private fun sanitizeHeaderValue(headerValue: String): String {
        // NFD splits accented letters into a base letter plus a combining mark, so stripping
        // non-ASCII keeps the base ("é" becomes "e"). Characters with no ASCII base are dropped
        // entirely.
        val normalizedValue = Normalizer.normalize(headerValue, Normalizer.Form.NFD)
        return normalizedValue.replace("[^\\p{ASCII}]".toRegex(), "")
    }
}
