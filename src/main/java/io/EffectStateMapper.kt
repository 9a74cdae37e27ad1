/*
 * Turns each ConversationEffect into an EffectOutcome. map first asks effectMapper for the
 * effect's events, then dispatches on the effect's type to a per-type helper. The helper decides
 * whether those events are kept and whether accessLevelBuilder builds a new AccessLevel. It also
 * picks which extra ChatActions are attached and whether the outcome ends with a result or
 * continues with a following action. The class holds no mutable fields, so each outcome depends
 * only on the effect and the two collaborators.
 */
package io

import lorlavex.impl.ConnectionStatus
import lorlavex.impl.ConversationEvent
import lorlavex.impl.ErrorCode
import lorlavex.impl.Resource
import io.ConversationEffect.*
import java.util.Locale

class EffectStateMapper(
    private val effectMapper: EffectMapper,
    private val accessLevelBuilder: AccessLevelBuilder,
) {

    // side effect that returns a result in error/success shape
    private fun mapUserResult(result: UserResult): EffectOutcome.Ends =
        EffectOutcome.Ends(result = result.result)

    /**
     * A null user gives an outcome carrying only the resource as result. With a user, the access
     * level is built from the settings and the resource's value, PersistedUserRetrieve is queued
     * for that user, and StopRealtime is added when user.d() is non-empty. Mapped events are not
     * passed in, so none are emitted.
     */
    private fun mapUserEffectWithActions(effect: UserEffectWithActions): EffectOutcome.Ends {
        // Set inside the buildList block, which runs at once, so it holds its final value before
        // the return below.
        var newAccessLevel: AccessLevel? = null
        val supplementaryActions = buildList<ChatAction> {
            val user = effect.user
            if (user != null) {
                newAccessLevel = accessLevelBuilder.buildUserAccessLevel(effect.settings, effect.resource.value, user, effect.userResult)
                add(ChatAction.PersistedUserRetrieve(user))
                if (user.d().isNotEmpty()) {
                    add(ChatAction.StopRealtime)
                }
            }
        }
        return EffectOutcome.Ends(newAccessLevel, supplementaryActions = supplementaryActions, result = effect.resource)
    }

    private fun mapConversationResult(effect: ConversationResult): EffectOutcome.Ends {
        // True only when user.d() holds exactly one element. With zero or two elements, no
        // StopRealtime is added even on success.
        val multipleConversations = effect.user.d().size == 1
        return EffectOutcome.Ends(
            supplementaryActions = buildList {
                if (effect.result is Resource.Success && multipleConversations) {
                    add(ChatAction.StopRealtime)
                }
            },
            result = effect.result
        )
    }

    // side effect that returns the user
    private fun mapUserEffect(effect: UserEffect): EffectOutcome.Ends {
        // Stays null unless the user resource succeeded, so an error outcome leaves the access
        // level untouched.
        var newAccessLevel: AccessLevel? = null
        val supplementaryActions = buildList<ChatAction> {
            if (effect.userResource is Resource.Success) {
                newAccessLevel = accessLevelBuilder.buildUserAccessLevel(effect.settings, effect.config, effect.userResource.value, effect.userResult)
                if (effect.userResource.value.d().isNotEmpty()) {
                    add(ChatAction.StopRealtime)
                }
                // A null push token adds nothing. When both actions apply, the list order is
                // StopRealtime first, then UpdatePushToken.
                effect.pushToken?.let {
                    add(ChatAction.UpdatePushToken(it))
                }
            }
        }
        return EffectOutcome.Ends(
            newAccessLevel = newAccessLevel,
            supplementaryActions = supplementaryActions,
            result = effect.userResource
        )
    }

    // side effect that returns a result in error/success shape
    private fun mapConversationEvents(effect: ConversationEvents, mappedEvents: List<ConversationEvent>): EffectOutcome.Ends =
        EffectOutcome.Ends(
            events = mappedEvents,
            supplementaryActions = buildList {
                // A refresh is requested only when the call succeeded and the effect asked for
                // one. The conversation is named by i() of the returned value.
                if (effect.result is Resource.Success && effect.refresh) {
                    add(ChatAction.RefreshConversation(effect.result.value.i()))
                }
            },
            result = effect.result,
        )

    /**
     * On error there is no access level and no actions, just the resource. In neither branch are
     * mapped events emitted.
     */
    private fun mapUserResultWithAccess(effect: UserResultWithAccess): EffectOutcome.Ends =
        when (effect.resource) {
            is Resource.Success -> EffectOutcome.Ends(
                newAccessLevel = accessLevelBuilder.buildUserAccessLevel(
                    effect.settings,
                    effect.config,
                    effect.resource.value,
                    effect.userResult,
                ),
                supplementaryActions = buildList {
                    if (effect.resource.value.d().isNotEmpty()) {
                        add(ChatAction.StopRealtime)
                    }
                },
                result = effect.resource,
            )
            is Resource.Error -> EffectOutcome.Ends(
                result = effect.resource,
            )
        }

    /**
     * Only a success carries the mapped events and an access level built from config and
     * configResource. An error returns the resource alone, with no events.
     */
    private fun mapObjectResult(effect: ObjectResult, mappedEvents: List<ConversationEvent>): EffectOutcome.Ends =
        when (effect.resource) {
            is Resource.Success -> EffectOutcome.Ends(
                events = mappedEvents,
                newAccessLevel = accessLevelBuilder.buildAccessLevel(effect.config, effect.configResource),
                result = effect.resource
            )
            is Resource.Error -> EffectOutcome.Ends(
                result = effect.resource
            )
        }

    // with a message, the message is sent alongside and the conversation update follows
    private fun mapMetadataEffect(effect: MetadataEffect, mappedEvents: List<ConversationEvent>): EffectOutcome = when (effect.withMessage) {
        // With a message, SendMessage runs alongside as a supplementary action, and the metadata
        // update is the step that continues the flow.
        true -> EffectOutcome.Continues(
            events = mappedEvents,
            supplementaryActions = listOf(
                ChatAction.SendMessage(effect.message, effect.conversationId)
            ),
            followingAction = ChatAction.UpdateConversation(effect.metadata, effect.conversationId)
        )
        // Without a message, the metadata is not used at all. Sending the message is the only
        // following step.
        false -> EffectOutcome.Continues(
            events = mappedEvents,
            followingAction = ChatAction.SendMessage(effect.message, effect.conversationId)
        )
    }

    // side effect that returns a connection status
    private fun mapConnectionEffect(connectionEffect: ConnectionEffect, mappedEvents: List<ConversationEvent>): EffectOutcome = if (connectionEffect.status == ConnectionStatus.CONNECTED) {
        // Only CONNECTED continues, and its next step is StopRealtime.
        EffectOutcome.Continues(
            events = mappedEvents,
            followingAction = ChatAction.StopRealtime
        )
    } else {
        // Any other status ends with the default Resource.Error(ErrorCode.Default) result, because
        // no result is passed.
        EffectOutcome.Ends(
            events = mappedEvents,
        )
    }

    // side effect that returns a result in error/success shape
    private fun mapConversationEffect(conversationEffect: ConversationStateEffect, mappedEvents: List<ConversationEvent>): EffectOutcome.Ends =
        EffectOutcome.Ends(
            events = mappedEvents,
            supplementaryActions = buildList {
                // Same rule as for ConversationEvents: a refresh requires both a success and the
                // refresh flag.
                if (conversationEffect.resource is Resource.Success && conversationEffect.refresh) {
                    add(ChatAction.RefreshConversation(conversationEffect.resource.value.i()))
                }
            },
            result = conversationEffect.resource,
        )

    /**
     * Always continues, with UpdatePushToken carrying the effect's pushToken. There is no result
     * of its own.
     */
    private fun mapMessageEffect(messageEffect: MessageEffect, mappedEvents: List<ConversationEvent>): EffectOutcome = EffectOutcome.Continues(
        events = mappedEvents,
        followingAction = ChatAction.UpdatePushToken(messageEffect.pushToken)
    )

    /**
     * Ends with the events and the default error result.
     */
    private fun mapEmptyEvents(mappedEvents: List<ConversationEvent>): EffectOutcome = EffectOutcome.Ends(
        events = mappedEvents,
    )

    /**
     * When jwt is present, a LoginUser action is attached. In both branches the result stays the
     * default error, and no events or access level are set.
     */
    private fun mapLinkEffect(linkEffect: LinkEffect): EffectOutcome.Ends = if (linkEffect.jwt != null) {
        EffectOutcome.Ends(
            supplementaryActions = listOf(
                ChatAction.LoginUser(linkEffect.jwt)
            )
        )
    } else {
        EffectOutcome.Ends()
    }

    // side effect returning nothing but the connection status
    private fun mapRealtimeEffect(statusEffect: RealtimeEffect, mappedEvents: List<ConversationEvent>): EffectOutcome = when (statusEffect.status) {
        // Only CONNECTED_REALTIME continues, with ResetConnection as the next step. Every other
        // status, CONNECTED included, ends with the default error result.
        ConnectionStatus.CONNECTED_REALTIME -> EffectOutcome.Continues(
            events = mappedEvents,
            followingAction = ChatAction.ResetConnection
        )
        else -> EffectOutcome.Ends(
            events = mappedEvents,
        )
    }

    // asks for a conversation refresh when the last messages differ and for a locale update when the user's locale changed
    private fun mapLocaleEffect(effect: LocaleEffect, mappedEvents: List<ConversationEvent>): EffectOutcome.Ends {
        // Nothing is queued unless the user resource succeeded.
        val supplementaryActions = buildList<ChatAction> {
            // Language tag of the device locale, for example "en-US". If user.k() is "en", the
            // strings differ and a locale update is queued.
            val currentLocale = Locale.getDefault().toLanguageTag()
            if (effect.userResource is Resource.Success) {
                val user = effect.userResource.value
                if (user.d().isNotEmpty()) {
                    // The first element of user.d() whose q() is true. This is null when none
                    // matches.
                    val conversation = user.d().firstOrNull { convo -> convo.q() }
                    // An empty or missing effect.conversation skips the refresh check, which keeps
                    // the last() below from throwing on an empty list.
                    if (effect.conversation != null && effect.conversation.k().isNotEmpty()) {
                        val latestIncomingMessage = conversation?.k()?.lastOrNull()
                        // The last element of the found conversation's k() is compared with the
                        // last element of effect.conversation.k(). If no conversation matched, the
                        // left side is null. The refresh targets user.d().first(), not the matched
                        // conversation.
                        if (latestIncomingMessage != effect.conversation.k().last()) {
                            add(ChatAction.RefreshConversation(user.d().first().i()))
                        }
                    }
                }
                // This runs even when user.d() is empty.
                if (user.k() != currentLocale) {
                    add(ChatAction.UpdateAppUserLocale(currentLocale))
                }
            }
        }
        return EffectOutcome.Ends(
            supplementaryActions = supplementaryActions,
            events = mappedEvents,
            result = effect.userResource
        )
    }

    /**
     * Passes the mapped events and the effect's own result through unchanged.
     */
    private fun mapMessageResult(effect: MessageResult, mappedEvents: List<ConversationEvent>): EffectOutcome.Ends {
        return EffectOutcome.Ends(
            events = mappedEvents,
            result = effect.result
        )
    }

    /**
     * The access level is rebuilt from config and configResource whatever effect.result holds,
     * including an error.
     */
    private fun mapAccessEffect(
        effect: AccessEffect,
        mappedEvents: List<ConversationEvent>,
    ): EffectOutcome.Ends =
        EffectOutcome.Ends(
            newAccessLevel = accessLevelBuilder.buildAccessLevel(effect.config, effect.configResource),
            events = mappedEvents,
            result = effect.result
        )

    fun map(effect: ConversationEffect): EffectOutcome {
        // Events are mapped once for every effect before dispatch. The user, link and ObjectEffect
        // branches then discard them.
        val mappedEvents = effectMapper.map(effect)
        // The first matching branch wins, so a type that extends another listed type must stay
        // above it.
        return when (effect) {
            is AccessEffect -> mapAccessEffect(effect, mappedEvents)
            is UserEffect -> mapUserEffect(effect)
            is UserResultWithAccess -> mapUserResultWithAccess(effect)
            is UserResult -> mapUserResult(effect)
            is ObjectResult -> mapObjectResult(effect, mappedEvents)
            is EmptyEffect -> EffectOutcome.Ends(events = mappedEvents)
            is UserEffectWithActions -> mapUserEffectWithActions(effect)
            is LocaleEffect -> mapLocaleEffect(effect, mappedEvents)
            is ConversationResult -> mapConversationResult(effect)
            is ConversationEvents -> mapConversationEvents(effect, mappedEvents)
            is ConversationResultEffect -> EffectOutcome.Ends(events = mappedEvents, result = effect.result)
            is ConnectionEffect -> mapConnectionEffect(effect, mappedEvents)
            is RealtimeEffect -> mapRealtimeEffect(effect, mappedEvents)
            is MetadataEffect -> mapMetadataEffect(effect, mappedEvents)
            is MessageResult -> mapMessageResult(effect, mappedEvents)
            is MessageEffect -> mapMessageEffect(effect, mappedEvents)
            is NoEventsEffect -> mapEmptyEvents(mappedEvents)
            is ListEffect<*> -> EffectOutcome.Ends(events = mappedEvents, result = Resource.Success(effect.value))
            is MessagesEffect -> EffectOutcome.Ends(events = mappedEvents, result = effect.result)
            is MessageListEffect -> EffectOutcome.Ends(events = mappedEvents, result = Resource.Success(effect.value))
            is ProactiveMessageEffect -> EffectOutcome.Ends(events = mappedEvents, result = effect.result)
            is ConversationStateEffect -> mapConversationEffect(effect, mappedEvents)
            is LinkEffect -> mapLinkEffect(effect)
            is ConversationLoadedEffect -> EffectOutcome.Ends(events = mappedEvents, result = effect.result)
            is StringEffect -> EffectOutcome.Ends(events = mappedEvents, result = effect.result)
            is ObjectEffect<*> -> EffectOutcome.Ends(result = effect.result)
            // NoEffect ends with ErrorCode.Unknown instead of the default error. Any unlisted
            // effect falls to else, which keeps the mapped events and the default error result.
            NoEffect -> EffectOutcome.Ends(result = Resource.Error(ErrorCode.Unknown))
            else -> EffectOutcome.Ends(events = mappedEvents)
        }
    }
}
