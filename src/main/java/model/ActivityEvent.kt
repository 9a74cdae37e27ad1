package model

import activity.TypingAction

/**
 * A participant's activity in a conversation, received from the chat backend.
 */
data class ActivityEvent(
    val conversationId: String,
    val activity: TypingAction,
    val avatarUrl: String?
)
