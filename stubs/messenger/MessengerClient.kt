// Stand-in for the Zendesk messaging SDK's client (login, conversation, message events; not served by any registry here),
// under the name its caller uses; written from that caller. There is no remote agent: the conversation holds the messages
// the user sends, and each registered listener is told of every message as it arrives.
package messenger

import java.util.Date
import java.util.UUID
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.User

class MessengerClient private constructor() {

    /** Told of each message added to the conversation. */
    fun interface MessageListener {
        fun onMessage(conversation: Conversation, message: Message)
    }

    private val listeners = mutableListOf<MessageListener>()

    var user: User? = null
        private set

    var conversation: Conversation? = null
        private set

    /** Logs in with the token the app gets from its backend; the user's conversation starts empty. */
    @Synchronized
    fun login(jwt: String): User {
        user?.takeIf { it.jwt == jwt }?.let { return it }
        val newUser = User(UUID.nameUUIDFromBytes(jwt.toByteArray()).toString(), jwt)
        user = newUser
        conversation = Conversation(UUID.randomUUID().toString(), emptyList())
        return newUser
    }

    @Synchronized
    fun logout() {
        user = null
        conversation = null
    }

    /** Adds the user's text to the conversation; fails when nobody is logged in. */
    fun sendMessage(text: String): Message {
        val (message, updated) = synchronized(this) {
            val author = checkNotNull(user) { "Not logged in" }
            val current = checkNotNull(conversation)
            val message = Message(UUID.randomUUID().toString(), author.id, MessageStatus.Sent, MessageContent.Text(text), Date())
            val updated = current.copy(messages = current.k() + message)
            conversation = updated
            message to updated
        }
        listeners.toList().forEach { it.onMessage(updated, message) }
        return message
    }

    fun addMessageListener(listener: MessageListener) {
        listeners += listener
    }

    fun removeMessageListener(listener: MessageListener) {
        listeners -= listener
    }

    companion object {
        private val sharedClient by lazy { MessengerClient() }

        @JvmStatic
        fun getInstance(): MessengerClient = sharedClient
    }
}
