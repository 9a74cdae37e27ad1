package activity

/**
 * Whether a conversation is open or has been closed (IDLE).
 */
enum class ConversationStatus {
    ACTIVE,
    IDLE
}
