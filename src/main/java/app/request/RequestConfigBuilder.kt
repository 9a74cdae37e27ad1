/*
 * Holds OkHttp engine settings, including a chain of client-builder configurators that starts with
 * DefaultRequestConfigurator.
 */
package app.request

import io.ktor.client.engine.HttpClientEngineConfig
import okhttp3.Request
import okhttp3.OkHttpClient

class RequestConfigBuilder : HttpClientEngineConfig() {

    var client: OkHttpClient? = null
        private set
    var requestBuilder: Request.Builder? = null
        private set

    internal var retryCount: Int = 10
        private set

    /**
     * Disables redirect following and enables retry on connection failure; it runs first, so added
     * configurators can override these settings.
     */
    internal object DefaultRequestConfigurator : (OkHttpClient.Builder) -> Unit {
        override operator fun invoke(builder: OkHttpClient.Builder) = builder.run {
            followRedirects(false)
            followSslRedirects(false)
            retryOnConnectionFailure(true)
            Unit
        }
    }

    internal class ChainedRequestConfigurator(
        private val first: (OkHttpClient.Builder) -> Unit,
        private val second: (OkHttpClient.Builder) -> Unit
    ) : (OkHttpClient.Builder) -> Unit {
        override operator fun invoke(builder: OkHttpClient.Builder) = builder.run {
            first(this)
            second(this)
        }
    }

    var configurator: (OkHttpClient.Builder) -> Unit = DefaultRequestConfigurator
        private set

    /**
     * Wraps the current chain, so configurators run in order of addition: adding a then b gives
     * Chained(Chained(Default, a), b), which runs Default, a, b.
     */
    fun addConfigurator(configurator: (OkHttpClient.Builder) -> Unit) {
        this.configurator = ChainedRequestConfigurator(this.configurator, configurator)
    }
}
