package lorlavex.impl

/**
 * Receives every event of the chat store it is added to.
 */
fun interface ConversationListener {
    fun onEvent(event: ConversationEvent)
}
