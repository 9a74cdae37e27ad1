/*
 * Describes what a handled effect leads to. Ends closes with a result, and Continues names a
 * followingAction to run next. Both variants carry an optional new AccessLevel, the events to emit
 * and extra ChatActions.
 */
package io

import lorlavex.impl.ConversationEvent
import lorlavex.impl.ErrorCode
import lorlavex.impl.Resource

sealed class EffectOutcome {
    abstract val newAccessLevel: AccessLevel?
    abstract val events: List<ConversationEvent>
    abstract val supplementaryActions: List<ChatAction>

    data class Ends(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<ConversationEvent> = listOf(),
        override val supplementaryActions: List<ChatAction> = listOf(),
        val result: Resource<Any?> = Resource.Error(ErrorCode.Default),
    ) : EffectOutcome()

    data class Continues(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<ConversationEvent> = listOf(),
        override val supplementaryActions: List<ChatAction> = listOf(),
        val followingAction: ChatAction,
    ) : EffectOutcome()
}
