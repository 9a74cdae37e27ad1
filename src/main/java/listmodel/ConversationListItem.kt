package listmodel

/**
 * A row of the conversations list: a conversation, or the "load more" row at its end.
 */
sealed class ConversationListItem {

    abstract val id: String

    /** A conversation with its participant, last message, when it last changed and its unread count. */
    data class Conversation(
        override val id: String,
        val participantName: String,
        val avatarUrl: String?,
        val lastMessage: String?,
        val dateTimeStamp: String,
        val unreadMessagesCount: Int
    ) : ConversationListItem()

    /** The row that loads the next page of conversations; label is shown while it loads. */
    data class LoadMoreItem(
        override val id: String,
        val status: LoadMoreStatus,
        val label: String
    ) : ConversationListItem()

    enum class LoadMoreStatus {
        NONE,
        LOADING,
        FAILED
    }
}
