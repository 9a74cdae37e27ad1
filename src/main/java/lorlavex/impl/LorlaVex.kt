package lorlavex.impl

import activity.TypingAction
import model.VisitType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

/**
 * The support chat client: the user, their conversations and messages, and the events about them.
 */
interface LorlaVex {

    fun addEventListener(listener: ConversationListener)

    fun removeEventListener(listener: ConversationListener)

    /** Hands an event to the listeners as if it came from the backend. */
    fun addConversationListener(event: ConversationEvent)

    /** The user now logged in, or null. */
    fun getCurrentUser(): User?

    suspend fun getUserId(): String?

    suspend fun createUser(proactiveMessageId: Int? = null): LorlaVexResult<User>

    suspend fun loginUser(jwt: String): LorlaVexResult<User>

    suspend fun logoutUser(): LorlaVexResult<Unit>

    suspend fun resetUser()

    suspend fun getVisitType(): LorlaVexResult<VisitType?>

    suspend fun updateVisitType(visitType: VisitType)

    suspend fun getConversation(conversationId: String): LorlaVexResult<Conversation>

    suspend fun getConversationsPage(offset: Int): LorlaVexResult<ConversationsPagination>

    /** Creates a conversation, referring to the proactive message it answers if there is one. */
    suspend fun createConversation(proactiveMessageId: Int? = null): LorlaVexResult<Conversation>

    /** Tells the backend that the conversation was opened from the proactive message. */
    suspend fun getProactiveMessageReferral(proactiveMessageId: Int?, conversationId: String): LorlaVexResult<Conversation>

    suspend fun clearConversations()

    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): LorlaVexResult<List<Message>>

    suspend fun sendMessage(message: Message, conversationId: String): LorlaVexResult<Message>

    suspend fun sendActivityData(activityData: TypingAction, conversationId: String)

    suspend fun resumeConnection()

    suspend fun registerPushNotificationToken(pushNotificationToken: String)

    suspend fun getProactiveMessage(proactiveMessageId: Int): LorlaVexResult<ProactiveMessage?>

    suspend fun handleProactiveMessage(proactiveMessage: ProactiveMessage)

    suspend fun dismissProactiveMessage(proactiveMessageId: Int)
}
