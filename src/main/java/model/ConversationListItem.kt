package model

import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageStatus

/**
 * A row of the conversation screen's message log.
 */
sealed class ConversationListItem {

    abstract val id: String

    /** A message, with how it is drawn: its side, its place in a group of messages and its author. */
    data class ConversationItem(
        override val id: String,
        val message: Message,
        val direction: MessageDirection,
        val groupPosition: GroupPosition,
        val status: MessageStatus,
        val layout: MessageLayout,
        val author: Author?,
        val authorName: String?,
        val avatarUrl: String?
    ) : ConversationListItem()
}
