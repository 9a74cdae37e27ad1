// Stand-in for the support-chat SDK's effects: what running one ChatAction against the backend
// produced, before EffectStateMapper turns it into events, a new access level and follow-up actions.
package io

import lorlavex.config.LorlaVexConfig
import lorlavex.impl.ConnectionStatus
import lorlavex.impl.LorlaVexSettings
import lorlavex.impl.Resource
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.User

sealed class ConversationEffect {

    /** The config was loaded again; [config] is the one in use before. */
    data class AccessEffect(
        val config: LorlaVexConfig?,
        val configResource: Resource<LorlaVexConfig>,
        val result: Resource<Any?>,
    ) : ConversationEffect()

    /** A user was fetched; [userResult] is the client id the user is logged in with. */
    internal data class UserEffect(
        val settings: LorlaVexSettings,
        val config: LorlaVexConfig,
        val userResource: Resource<User>,
        val userResult: String,
        val pushToken: String?,
    ) : ConversationEffect()

    internal data class UserResultWithAccess(
        val settings: LorlaVexSettings,
        val config: LorlaVexConfig,
        val resource: Resource<User>,
        val userResult: String,
    ) : ConversationEffect()

    data class UserResult(val result: Resource<User>) : ConversationEffect()

    data class ObjectResult(
        val config: LorlaVexConfig?,
        val configResource: Resource<LorlaVexConfig>,
        val resource: Resource<Any?>,
    ) : ConversationEffect()

    object EmptyEffect : ConversationEffect()

    /** The user kept on the device was read back; null when none is kept. */
    internal data class UserEffectWithActions(
        val settings: LorlaVexSettings,
        val resource: Resource.Success<LorlaVexConfig>,
        val user: User?,
        val userResult: String,
    ) : ConversationEffect()

    /** The user was fetched while [conversation] is open. */
    data class LocaleEffect(val userResource: Resource<User>, val conversation: Conversation?) : ConversationEffect()

    data class ConversationResult(val user: User, val result: Resource<Conversation>) : ConversationEffect()

    data class ConversationEvents(val result: Resource<Conversation>, val refresh: Boolean) : ConversationEffect()

    data class ConversationResultEffect(val result: Resource<Conversation>) : ConversationEffect()

    data class ConnectionEffect(val status: ConnectionStatus) : ConversationEffect()

    data class RealtimeEffect(val status: ConnectionStatus) : ConversationEffect()

    data class MetadataEffect(
        val withMessage: Boolean,
        val message: Message,
        val conversationId: String,
        val metadata: Map<String, Any>?,
    ) : ConversationEffect()

    data class MessageResult(val result: Resource<Message>) : ConversationEffect()

    data class MessageEffect(val pushToken: String) : ConversationEffect()

    object NoEventsEffect : ConversationEffect()

    data class ListEffect<T>(val value: List<T>) : ConversationEffect()

    data class MessagesEffect(val result: Resource<List<Message>>) : ConversationEffect()

    data class MessageListEffect(val value: List<Message>) : ConversationEffect()

    data class ProactiveMessageEffect(val result: Resource<Any?>) : ConversationEffect()

    data class ConversationStateEffect(val resource: Resource<Conversation>, val refresh: Boolean) : ConversationEffect()

    /** A user was linked; [jwt] logs them in when present. */
    data class LinkEffect(val jwt: String?) : ConversationEffect()

    data class ConversationLoadedEffect(val result: Resource<Conversation>) : ConversationEffect()

    data class StringEffect(val result: Resource<String>) : ConversationEffect()

    data class ObjectEffect<T>(val result: Resource<T>) : ConversationEffect()

    object NoEffect : ConversationEffect()
}
