package activity

/**
 * What a participant is doing in a conversation, as sent to and received from the chat backend.
 */
enum class TypingAction {
    TYPING_START,
    TYPING_STOP,
    CONVERSATION_READ
}
