package model

import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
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

    /** A line across the log with a text: above the first unread message, or between days. */
    data class MessagesDivider(override val id: String, val text: String, val type: MessagesDividerType) : ConversationListItem()

    /** The row at the top that loads older messages; retryText is shown when loading failed. */
    data class LoadMore(override val id: String, val status: ButtonState, val retryText: String) : ConversationListItem()

    /** The quick replies offered under the last message. */
    data class QuickReply(override val id: String, val replies: List<MessageAction.Reply>) : ConversationListItem()

    /** Shown at the bottom while an agent is typing. */
    data class TypingIndicator(override val id: String, val avatarUrl: String?) : ConversationListItem()
}
