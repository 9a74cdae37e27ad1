/*
 * Events the chat store sends to each ConversationListener: a changed conversation, a new
 * connection status, a conversation marked read, or a participant's typing activity.
 */
package lorlavex.impl

import model.ActivityEvent
import zendesk.conversationkit.android.model.Conversation

/**
 * What the chat store tells its listeners about.
 */
sealed class ConversationEvent {

    data class ConversationUpdated(val conversation: Conversation) : ConversationEvent()

    data class ConnectionStatusChanged(val connectionStatus: ConnectionStatus) : ConversationEvent()

    data class ConversationRead(val conversationId: String) : ConversationEvent()

    data class TypingEvent(val activityEvent: ActivityEvent) : ConversationEvent()
}
