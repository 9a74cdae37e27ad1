// Stand-in for the support-chat SDK's mapping of effects to the events its listeners get.
package io

import lorlavex.impl.ConversationEvent
import lorlavex.impl.Resource
import io.ConversationEffect.*

class EffectMapper {

    /** Connection changes and conversations that came back are told to the listeners. */
    fun map(effect: ConversationEffect): List<ConversationEvent> = EventListBuilder {
        when (effect) {
            is ConnectionEffect -> addLazy { ConversationEvent.ConnectionStatusChanged(effect.status) }
            is RealtimeEffect -> addLazy { ConversationEvent.ConnectionStatusChanged(effect.status) }
            is ConversationEvents -> addMapped((effect.result as? Resource.Success)?.value) { ConversationEvent.ConversationUpdated(it) }
            is ConversationStateEffect -> addMapped((effect.resource as? Resource.Success)?.value) { ConversationEvent.ConversationUpdated(it) }
            is ConversationResultEffect -> addMapped((effect.result as? Resource.Success)?.value) { ConversationEvent.ConversationUpdated(it) }
            is ConversationLoadedEffect -> addMapped((effect.result as? Resource.Success)?.value) { ConversationEvent.ConversationUpdated(it) }
            else -> Unit
        }
    }.toEventList()
}
