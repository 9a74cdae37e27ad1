// Stand-in for the support-chat SDK's store: the state of the chat on this device (the user, their conversations
// and messages, proactive messages, the visit type, the push token and the connection status), changed only by the
// ChatActions dispatched to it. Each action gives a ConversationEffect; EffectStateMapper turns it into events for
// the listeners, a new access level, follow-up actions and the result the caller gets. There is no remote agent:
// messages the user sends are kept in their conversation, and messages from elsewhere come in as MessageReceived.
package io

import io.ConversationEffect.*
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lorlavex.config.LorlaVexConfig
import lorlavex.impl.ConnectionStatus
import lorlavex.impl.ConversationEvent
import lorlavex.impl.ConversationListener
import lorlavex.impl.ErrorCode
import lorlavex.impl.LorlaVexError
import lorlavex.impl.LorlaVexResult
import lorlavex.impl.LorlaVexSettings
import lorlavex.impl.Resource
import model.VisitType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.conversationkit.android.model.Participant
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User

internal class LorlaVexStore(
    private val settings: LorlaVexSettings,
    private val config: LorlaVexConfig,
    private val effectStateMapper: EffectStateMapper,
    private val userIdStorage: UserIdStorage,
) {
    private val listeners = CopyOnWriteArraySet<ConversationListener>()
    private val connectionStatus = MutableStateFlow(ConnectionStatus.DISCONNECTED)

    /** Guards the state below; held only while an action's effect is worked out, never across a dispatch. */
    private val lock = Any()
    private var accessLevel: AccessLevel = AccessLevel.Integration(config)
    private val conversations = LinkedHashMap<String, Conversation>()
    private val proactiveMessages = HashMap<Int, ProactiveMessage>()
    private val conversationFields = HashMap<String, Any>()
    private val conversationTags = LinkedHashSet<String>()
    private var visitType: VisitType? = null
    private var pushToken: String? = null

    fun connectionStatus(): StateFlow<ConnectionStatus> = connectionStatus.asStateFlow()

    fun addListener(listener: ConversationListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ConversationListener) {
        listeners.remove(listener)
    }

    fun userIdStorage(): UserIdStorage = userIdStorage

    /** The logged-in user with the conversations held now, or null. */
    fun currentUser(): User? = synchronized(lock) { loggedInUser() }

    /** Tells every listener of each event in order; a change of connection status is kept first. */
    fun dispatchEvents(events: List<ConversationEvent>) {
        events.forEach { event ->
            if (event is ConversationEvent.ConnectionStatusChanged) {
                connectionStatus.value = event.connectionStatus
            }
            listeners.forEach { it.onEvent(event) }
        }
    }

    /**
     * Runs [action] and whatever it leads to: the follow-up actions first, then the next action when the outcome
     * names one. The result is that of the last action of the chain, typed as the caller expects it.
     */
    suspend fun <T> dispatch(action: ChatAction): LorlaVexResult<T> {
        val storeEvents = mutableListOf<ConversationEvent>()
        val effect = synchronized(lock) { reduce(action, storeEvents) }
        val outcome = effectStateMapper.map(effect)
        outcome.newAccessLevel?.let { newAccessLevel ->
            synchronized(lock) { accessLevel = newAccessLevel }
        }
        dispatchEvents(storeEvents + outcome.events)
        outcome.supplementaryActions.forEach { dispatch<Any?>(it) }
        return when (outcome) {
            is EffectOutcome.Continues -> dispatch(outcome.followingAction)
            is EffectOutcome.Ends -> toResult(outcome.result)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> toResult(result: Resource<Any?>): LorlaVexResult<T> = when (result) {
        is Resource.Success -> LorlaVexResult.Success(result.value as T)
        is Resource.Error -> LorlaVexResult.Failure(
            if (currentUser() == null) LorlaVexError.NotAuthenticated
            else IllegalStateException("The chat action failed (${result.code})")
        )
    }

    /**
     * Called with [lock] held: changes the state as [action] says and tells what came of it; events no effect
     * carries go to [storeEvents].
     */
    private fun reduce(action: ChatAction, storeEvents: MutableList<ConversationEvent>): ConversationEffect = when (action) {
        ChatAction.StartRealtime, ChatAction.RetryConnection -> RealtimeEffect(ConnectionStatus.CONNECTED_REALTIME)
        ChatAction.StopRealtime -> RealtimeEffect(ConnectionStatus.DISCONNECTED_REALTIME)
        ChatAction.ResetConnection -> NoEventsEffect
        is ChatAction.RealtimeConnectionStatusUpdate -> RealtimeEffect(action.connectionStatus)
        is ChatAction.NetworkConnectionStatusUpdate -> ConnectionEffect(action.connectionStatus)

        is ChatAction.CreateUser -> {
            val user = User(UUID.randomUUID().toString(), "")
            conversations.clear()
            userIdStorage.writeUserId(user.id)
            UserEffect(settings, config, Resource.Success(user), userIdStorage.clientId(), pushToken)
        }
        is ChatAction.LoginUser -> {
            val user = User(UUID.nameUUIDFromBytes(action.jwt.toByteArray()).toString(), action.jwt)
            if (loggedInUser()?.id != user.id) conversations.clear()
            userIdStorage.writeUserId(user.id)
            UserResultWithAccess(settings, config, Resource.Success(withConversations(user)), userIdStorage.clientId())
        }
        ChatAction.Logout, ChatAction.ResetUser -> {
            conversations.clear()
            userIdStorage.clear()
            AccessEffect(config, Resource.Success(config), Resource.Success(Unit))
        }
        is ChatAction.PersistedUserRetrieve -> {
            userIdStorage.writeUserId(action.user.id)
            ObjectEffect(Resource.Success(action.user))
        }
        ChatAction.GetUser -> ObjectEffect(Resource.Success(visitType))
        is ChatAction.UserMergeReceived -> {
            // The user merged into keeps the conversations held here and brings their own.
            action.data.user.d().forEach { conversations[it.id] = it }
            userIdStorage.writeUserId(action.data.user.id)
            UserResultWithAccess(settings, config, Resource.Success(withConversations(action.data.user)), userIdStorage.clientId())
        }
        is ChatAction.UpdateAppUserLocale -> {
            val access = accessLevel
            if (access is AccessLevel.UserAccess) {
                val user = access.user.copy(locale = action.deviceLocale)
                accessLevel = access.copy(user = user)
                ObjectEffect(Resource.Success(withConversations(user)))
            } else {
                ObjectEffect(Resource.Error(ErrorCode.Default))
            }
        }
        is ChatAction.SetVisitType -> {
            visitType = action.visitType
            ObjectEffect(Resource.Success(Unit))
        }

        is ChatAction.GetConversations -> {
            val all = if (loggedInUser() == null) emptyList() else conversations.values.toList()
            val page = all.drop(action.offset).take(PAGE_SIZE)
            ObjectEffect(Resource.Success(ConversationsPagination(page, action.offset + page.size < all.size)))
        }
        is ChatAction.GetConversation -> ConversationLoadedEffect(conversationResource(action.conversationId))
        ChatAction.ClearConversations -> {
            conversations.clear()
            ObjectEffect(Resource.Success(Unit))
        }
        is ChatAction.CreateConversation -> {
            val user = loggedInUser()
            if (user == null) {
                ConversationResultEffect(Resource.Error(ErrorCode.Default))
            } else {
                // The proactive message is answered by this conversation, so it is no longer offered.
                action.proactiveMessageId?.let { proactiveMessages.remove(it) }
                // The user takes part in the conversation they start.
                val myself = Participant(UUID.randomUUID().toString(), user.id)
                val conversation = Conversation(
                    UUID.randomUUID().toString(),
                    emptyList(),
                    isDefault = conversations.isEmpty(),
                    myself = myself,
                    participants = listOf(myself),
                )
                conversations[conversation.id] = conversation
                ConversationResult(withConversations(user), Resource.Success(conversation))
            }
        }
        is ChatAction.ProactiveMessageReferral -> {
            action.proactiveMessageId?.let { proactiveMessages.remove(it) }
            ConversationStateEffect(conversationResource(action.conversationId), refresh = true)
        }
        is ChatAction.UpdateConversation -> {
            action.metadata?.let { conversationFields.putAll(it) }
            ConversationStateEffect(conversationResource(action.conversationId), refresh = false)
        }
        is ChatAction.RefreshConversation -> ConversationResultEffect(conversationResource(action.conversationId))
        is ChatAction.ConversationAdded -> ConversationResultEffect(conversationResource(action.conversationId))
        is ChatAction.ConversationRemoved -> {
            conversations.remove(action.conversationId)
            ObjectEffect(Resource.Success(Unit))
        }
        is ChatAction.AddConversationFields -> {
            conversationFields.putAll(action.fields)
            ObjectEffect(Resource.Success(Unit))
        }
        is ChatAction.AddConversationTags -> {
            conversationTags.addAll(action.tags)
            ObjectEffect(Resource.Success(Unit))
        }

        // Metadata travels with the message itself here, so no conversation update has to come first.
        is ChatAction.PrepareMessage -> MetadataEffect(false, action.message, action.conversationId, action.message.metadata)
        is ChatAction.SendMessage -> {
            val conversation = conversations[action.conversationId]
            val user = loggedInUser()
            if (conversation == null || user == null) {
                MessageResult(Resource.Error(ErrorCode.Default))
            } else {
                // The conversation's fields and tags go with every message the user sends.
                val metadata = buildMap {
                    putAll(conversationFields)
                    if (conversationTags.isNotEmpty()) put("tags", conversationTags.toList())
                    action.message.metadata?.let { putAll(it) }
                }
                val sent = action.message.copy(
                    authorId = action.message.authorId.ifEmpty { user.id },
                    status = MessageStatus.Sent,
                    metadata = metadata.ifEmpty { null },
                )
                val updated = conversation.append(sent)
                conversations[updated.id] = updated
                storeEvents.add(ConversationEvent.ConversationUpdated(updated))
                MessageResult(Resource.Success(sent))
            }
        }
        is ChatAction.MessageReceived -> {
            val conversation = conversations[action.conversationId]
            if (conversation == null) {
                NoEffect
            } else {
                val updated = conversation.append(action.message)
                conversations[updated.id] = updated
                ConversationEvents(Resource.Success(updated), refresh = false)
            }
        }
        is ChatAction.LoadMoreMessages -> MessagesEffect(
            conversationResource(action.conversationId).let { resource ->
                when (resource) {
                    is Resource.Success -> Resource.Success(resource.value.k().filter { it.d() < action.beforeTimestamp })
                    is Resource.Error -> resource
                }
            }
        )
        // Typing is shown to the other participants of the conversation; with no remote agent there is no one to tell.
        is ChatAction.SendActivityData -> EmptyEffect
        is ChatAction.ActivityEventReceived -> {
            storeEvents.add(ConversationEvent.TypingEvent(action.activityEvent))
            EmptyEffect
        }

        is ChatAction.PreparePushToken -> MessageEffect(action.pushToken)
        is ChatAction.UpdatePushToken -> {
            pushToken = action.pushToken
            StringEffect(Resource.Success(action.pushToken))
        }

        is ChatAction.AddProactiveMessage -> {
            proactiveMessages[action.proactiveMessage.id] = action.proactiveMessage
            ProactiveMessageEffect(Resource.Success(action.proactiveMessage))
        }
        is ChatAction.GetProactiveMessage -> ProactiveMessageEffect(Resource.Success(proactiveMessages[action.proactiveMessageId]))
        is ChatAction.ClearProactiveMessage -> {
            proactiveMessages.remove(action.proactiveMessageId)
            ProactiveMessageEffect(Resource.Success(Unit))
        }
    }

    private fun loggedInUser(): User? = (accessLevel as? AccessLevel.UserAccess)?.user?.let(::withConversations)

    private fun withConversations(user: User): User = user.copy(conversations = conversations.values.toList())

    private fun conversationResource(conversationId: String): Resource<Conversation> =
        conversations[conversationId]?.takeIf { loggedInUser() != null }?.let { Resource.Success(it) }
            ?: Resource.Error(ErrorCode.Default)

    private fun Conversation.append(message: Message): Conversation =
        copy(messages = k() + message, lastUpdatedAt = message.d())

    private companion object {
        const val PAGE_SIZE = 10
    }
}
