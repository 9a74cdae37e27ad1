/*
 * Exposes a chat client facade where nearly every operation is wrapped in a ChatAction and passed
 * to LorlaVexStore.dispatch. The store's result is either returned unchanged or, for
 * fire-and-forget calls, discarded. Listener registration, the stored user id and the current user
 * come straight from the store without an action. The only state this class adds is a Mutex that
 * makes createUser, loginUser and logoutUser run one at a time, so two identity changes cannot
 * interleave their dispatches.
 */
package lorlavex.impl

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import metadata.ConversationMetadataService
import activity.TypingAction
import model.VisitType
import io.ChatAction
import io.LorlaVexStore
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

internal class DefaultLorlaVex(
    private val lorlaVexStore: LorlaVexStore,
    private val conversationMetadataService: ConversationMetadataService
) : LorlaVex {
    /**
     * Shared by the three identity-changing methods. kotlinx Mutex is not reentrant, so one locked
     * method must not call another locked method on the same instance while holding it.
     */
    private val mutex = Mutex()

    /**
     * Taken from the store once at construction, and the StateFlow itself carries later status
     * changes.
     */
    private val conversationState: StateFlow<ConnectionStatus> = lorlaVexStore.connectionStatus()

    override fun addEventListener(listener: ConversationListener) {
        lorlaVexStore.addListener(listener)
    }

    override suspend fun dismissProactiveMessage(proactiveMessageId: Int) {
        // The explicit Any? type argument is needed because the result is dropped, so the generic
        // result type cannot be inferred from an assignment or return.
        lorlaVexStore.dispatch<Any?>(action = ChatAction.ClearProactiveMessage(proactiveMessageId))
    }

    override suspend fun getProactiveMessage(proactiveMessageId: Int): LorlaVexResult<ProactiveMessage?> {
        return lorlaVexStore.dispatch(action = ChatAction.GetProactiveMessage(proactiveMessageId))
    }

    override suspend fun getConversation(conversationId: String): LorlaVexResult<Conversation> {
        return lorlaVexStore.dispatch(action = ChatAction.GetConversation(conversationId))
    }

    override suspend fun createConversation(proactiveMessageId: Int?): LorlaVexResult<Conversation> {
        return lorlaVexStore.dispatch(action = ChatAction.CreateConversation(proactiveMessageId))
    }

    override suspend fun handleProactiveMessage(proactiveMessage: ProactiveMessage) {
        lorlaVexStore.dispatch<Any?>(action = ChatAction.AddProactiveMessage(proactiveMessage))
    }

    override suspend fun getConversationsPage(
        offset: Int
    ): LorlaVexResult<ConversationsPagination> {
        return lorlaVexStore.dispatch(action = ChatAction.GetConversations(offset))
    }

    override suspend fun clearConversations() {
        // Maps to ChatAction.StopRealtime, the counterpart of the StartRealtime sent by
        // resumeConnection.
        lorlaVexStore.dispatch<Any?>(action = ChatAction.StopRealtime)
    }

    override suspend fun sendMessage(
        message: Message,
        conversationId: String
    ): LorlaVexResult<Message> {
        return lorlaVexStore.dispatch(action = ChatAction.PrepareMessage(message, conversationId))
    }

    override fun addConversationListener(event: ConversationEvent) {
        // dispatchEvents takes a list, so the single event is wrapped in a one-element list.
        lorlaVexStore.dispatchEvents(events = kotlin.collections.listOf<ConversationEvent>(element = event))
    }

    override suspend fun registerPushNotificationToken(pushNotificationToken: String) {
        lorlaVexStore.dispatch<Any?>(action = ChatAction.PreparePushToken(pushNotificationToken))
    }

    override suspend fun getUserId(): String? {
        return lorlaVexStore.userIdStorage().readUserId()
    }

    override fun getCurrentUser(): User? = lorlaVexStore.currentUser()

    override suspend fun resetUser() {
        // Maps to ChatAction.RetryConnection, so what a reset does is decided by how the store
        // handles that action.
        lorlaVexStore.dispatch<Any?>(action = ChatAction.RetryConnection)
    }

    override suspend fun resumeConnection() {
        lorlaVexStore.dispatch<Any?>(action = ChatAction.StartRealtime)
    }

    override suspend fun loginUser(jwt: String): LorlaVexResult<User> {
        // The lock is held for the whole dispatch, so a concurrent createUser or logoutUser
        // suspends until this result is back. Returning from inside withLock still releases the
        // lock, because withLock unlocks in a finally block.
        mutex.withLock {
            return lorlaVexStore.dispatch(action = ChatAction.LoginUser(jwt))
        }
    }

    override suspend fun getVisitType(): LorlaVexResult<VisitType?> {
        // Answered by the GetUser action, with the store's result typed here as a nullable
        // VisitType.
        return lorlaVexStore.dispatch(action = ChatAction.GetUser)
    }

    override fun removeEventListener(listener: ConversationListener) {
        lorlaVexStore.removeListener(listener = listener)
    }

    override suspend fun sendActivityData(activityData: TypingAction, conversationId: String) {
        lorlaVexStore.dispatch<Any?>(action = ChatAction.SendActivityData(activityData, conversationId))
    }

    override suspend fun loadMoreMessages(
        conversationId: String,
        beforeTimestamp: Double
    ): LorlaVexResult<List<Message>> {
        return lorlaVexStore.dispatch(action = ChatAction.LoadMoreMessages(conversationId, beforeTimestamp))
    }

    override suspend fun getProactiveMessageReferral(
        proactiveMessageId: Int?,
        conversationId: String
    ): LorlaVexResult<Conversation> {
        // ProactiveMessageReferral takes conversationId first and the nullable proactiveMessageId
        // second, the reverse of this method's parameter order.
        return lorlaVexStore.dispatch(
            action = ChatAction.ProactiveMessageReferral(
                conversationId,
                proactiveMessageId
            )
        )
    }

    override suspend fun logoutUser(): LorlaVexResult<Unit> {
        mutex.withLock {
            return lorlaVexStore.dispatch(action = ChatAction.Logout)
        }
    }

    override suspend fun updateVisitType(visitType: VisitType) {
        lorlaVexStore.dispatch<Any?>(action = ChatAction.SetVisitType(visitType))
    }

    override suspend fun createUser(proactiveMessageId: Int?): LorlaVexResult<User> {
        // Uses the same lock as loginUser and logoutUser, and a null proactiveMessageId is
        // forwarded as it is.
        mutex.withLock {
            return lorlaVexStore.dispatch(action = ChatAction.CreateUser(proactiveMessageId))
        }
    }
}
