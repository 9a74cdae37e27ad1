/*
 * A singleton Ktor engine capability, typed by the WebSockets config, whose toString names it.
 */
package app.socket

import io.ktor.client.engine.HttpClientEngineCapability as Capability
import io.ktor.client.features.websocket.WebSockets.Config as WebSocketConfig

object WebSocketCapability : Capability<WebSocketConfig> {
    override fun toString(): String = "WebSocketCapability"
}
