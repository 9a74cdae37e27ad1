package io

import lorlavex.impl.ConversationEvent

internal class EventListBuilder(block: EventListBuilder.() -> Unit) {
    private val events = mutableListOf<ConversationEvent>()

    init {
        // The events initializer must stay above this block. Otherwise block would add to an
        // uninitialized list.
        block()
    }

    /**
     * Adds the event mapped from [data] to the list.
     * Nothing is added if [data] is null.
     */
    fun <T> addMapped(data: T?, block: (T & Any) -> ConversationEvent) {
        data ?: return
        events.add(block(data))
    }

    /**
     * Adds the event produced by [block].
     */
    fun addLazy(block: () -> ConversationEvent) {
        events.add(block())
    }

    /**
     * Returns a copy, so later additions do not change lists already handed out.
     */
    fun toEventList() = events.toList()
}
