/*
 * Defines a closed set of chat commands and events: connection control, user and session changes,
 * conversation and message operations, typing activity, visit type, proactive messages, and
 * conversation fields and tags. Each case only carries data and has no behaviour. Parameterless
 * cases are singleton objects, and cases with payloads are data classes, so they compare by value.
 */
package io

import lorlavex.impl.ConnectionStatus
import activity.TypingAction
import model.ActivityEvent
import model.VisitType
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.UserMerge

/**
 * Because the class is sealed, a `when` over it can be exhaustive without an `else`. Adding a new
 * case then breaks compilation of every such `when` until the new case is handled.
 */
sealed class ChatAction {
    object StartRealtime : ChatAction()
    object StopRealtime : ChatAction()
    object RetryConnection : ChatAction()
    object ResetConnection : ChatAction()
    object Logout : ChatAction()
    data class RealtimeConnectionStatusUpdate(val connectionStatus: ConnectionStatus) : ChatAction()
    data class MessageReceived(val conversationId: String, val message: Message) : ChatAction()
    data class NetworkConnectionStatusUpdate(val connectionStatus: ConnectionStatus) : ChatAction()
    /**
     * The timestamp is a Double rather than an Int or Long, so it can hold fractional values.
     */
    data class LoadMoreMessages(val conversationId: String, val beforeTimestamp: Double) : ChatAction()
    /**
     * When no argument is given, proactiveMessageId is null.
     */
    data class CreateUser(val proactiveMessageId: Int? = null) : ChatAction()

    // User
    data class LoginUser(val jwt: String) : ChatAction()
    data class PersistedUserRetrieve(val user: User) : ChatAction()
    object GetUser : ChatAction()
    object ResetUser : ChatAction()
    data class UserMergeReceived(val data: UserMerge) : ChatAction()

    // User Conversation actions
    data class GetConversations(val offset: Int) : ChatAction()
    data class GetConversation(val conversationId: String) : ChatAction()
    object ClearConversations : ChatAction()

    // Conversation

    data class UpdateConversation(val metadata: Map<String, Any>?, val conversationId: String) : ChatAction()
    data class RefreshConversation(val conversationId: String) : ChatAction()
    /**
     * PrepareMessage and SendMessage have identical fields, so only their class tells them apart.
     */
    data class PrepareMessage(val message: Message, val conversationId: String) : ChatAction()
    data class SendMessage(val message: Message, val conversationId: String) : ChatAction()
    data class CreateConversation(val proactiveMessageId: Int? = null) : ChatAction()
    data class PreparePushToken(val pushToken: String) : ChatAction()
    data class UpdatePushToken(val pushToken: String) : ChatAction()
    data class SendActivityData(val activityData: TypingAction, val conversationId: String) : ChatAction()
    data class ActivityEventReceived(val activityEvent: ActivityEvent) : ChatAction()
    data class ConversationAdded(val conversationId: String) : ChatAction()
    data class ConversationRemoved(val conversationId: String) : ChatAction()
    data class UpdateAppUserLocale(val deviceLocale: String) : ChatAction()

    // Visit Type
    data class SetVisitType(val visitType: VisitType) : ChatAction()

    // Proactive Message
    data class AddProactiveMessage(val proactiveMessage: ProactiveMessage) : ChatAction()
    data class GetProactiveMessage(val proactiveMessageId: Int) : ChatAction()
    data class ClearProactiveMessage(val proactiveMessageId: Int) : ChatAction()
    /**
     * Only conversationId is required, and proactiveMessageId defaults to null.
     */
    data class ProactiveMessageReferral(val conversationId: String, val proactiveMessageId: Int? = null) : ChatAction()
    /**
     * Neither this case nor AddConversationTags takes a conversationId.
     */
    data class AddConversationFields(val fields: Map<String, Any>) : ChatAction()
    data class AddConversationTags(val tags: List<String>) : ChatAction()
}
