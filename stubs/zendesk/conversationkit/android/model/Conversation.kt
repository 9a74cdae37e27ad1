// Stand-in for the Zendesk messaging SDK's conversation model (zendesk.conversationkit.android.model, not served by any
// registry here); written from the app's callers. i() is the id, k() the messages.
package zendesk.conversationkit.android.model

import java.util.Date

/** Who is logged in to the support chat. */
data class User(val id: String, val jwt: String)

/** Whether a message reached the conversation. */
sealed class MessageStatus {
    object Pending : MessageStatus()
    object Sent : MessageStatus()
    object Failed : MessageStatus()
}

/** What a message holds. */
sealed class MessageContent {
    data class Text(val text: String) : MessageContent()
}

/** One message of a conversation, written by a user. */
data class Message(
    val id: String,
    val authorId: String,
    val status: MessageStatus,
    val content: MessageContent,
    val received: Date
)

/** The messages of a user's support conversation, oldest first. */
data class Conversation(val id: String, private val messages: List<Message>) {
    fun i(): String = id
    fun k(): List<Message> = messages
}
