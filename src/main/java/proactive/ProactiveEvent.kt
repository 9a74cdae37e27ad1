package proactive

/**
 * What a user did with a proactive message.
 */
enum class ProactiveEvent {
    CONVERSATION_OPENED,
    REPLIED_TO
}
