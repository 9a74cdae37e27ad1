/*
 * Opens or closes a live connection and fetches a message by id.
 */
package realtime

import zendesk.conversationkit.android.model.Message

interface RealtimeConnection {
    fun connect()
    fun disconnect()
    suspend fun fetchMessage(messageId: String): Message?
}
