// Stand-in for the Zendesk messaging SDK's realtime settings (zendesk.conversationkit.android.model, not served by any
// registry here); written from the app's callers, which call the SDK's members by their short names.
package zendesk.conversationkit.android.model

/**
 * Where and as whom the realtime socket connects: b() the base URL of the socket server, the app and user it
 * listens for, how long to wait before connecting again after a drop and how many attempts to make.
 */
data class RealtimeSettings(
    private val baseUrl: String,
    val appId: String,
    val userId: String,
    val retryIntervalMillis: Long = 15_000,
    val maxConnectionAttempts: Int = 5,
) {
    fun b(): String = baseUrl
}
