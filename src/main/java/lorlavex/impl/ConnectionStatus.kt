package lorlavex.impl

/**
 * The state of the link to the chat backend: CONNECTED/DISCONNECTED for the network,
 * the *_REALTIME values for the realtime socket.
 */
enum class ConnectionStatus {
    CONNECTED,
    DISCONNECTED,
    CONNECTING_REALTIME,
    CONNECTED_REALTIME,
    DISCONNECTED_REALTIME
}
