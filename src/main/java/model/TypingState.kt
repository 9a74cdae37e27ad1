package model

/**
 * Whether an agent is typing in the conversation, with the typing agent's avatar.
 */
sealed class TypingState {

    object Idle : TypingState()

    data class Typing(val avatarUrl: String) : TypingState()
}
