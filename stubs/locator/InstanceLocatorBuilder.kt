// Stand-in for the support-chat SDK's instance locator: where the realtime socket server of a chat instance is.
package locator

import java.net.URI

/** The socket address of a chat instance. */
class InstanceLocator(val socketUrl: String)

/** Turns the instance's base URL (http or https) into the address of its socket (ws or wss). */
class InstanceLocatorBuilder(private val baseUrl: String) {

    fun build(): InstanceLocator {
        val uri = URI(baseUrl.trimEnd('/'))
        val scheme = when (uri.scheme?.lowercase()) {
            "https", "wss" -> "wss"
            "http", "ws" -> "ws"
            else -> throw IllegalArgumentException("Not an http(s) or ws(s) address: $baseUrl")
        }
        val path = uri.rawPath.orEmpty()
        val port = if (uri.port == -1) "" else ":${uri.port}"
        return InstanceLocator("$scheme://${uri.host}$port$path/realtime")
    }
}
