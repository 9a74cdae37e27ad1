package app.socket

import capability.Capability
import websocket.WebSocketConfig

object WebSocketCapability : Capability<WebSocketConfig> {
    /**
     * Gives a fixed readable name in logs instead of the default class name and hash.
     */
    override fun toString(): String = "WebSocketCapability"
}
