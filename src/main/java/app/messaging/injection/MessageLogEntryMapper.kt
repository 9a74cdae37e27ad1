package app.messaging.injection

import model.ButtonState
import model.ConversationListItem
import model.GroupPosition
import model.MessagesDividerType
import model.TypingState
import zendesk.conversationkit.android.model.Conversation

/**
 * Turns a conversation into the rows of the message log, oldest first.
 */
class MessageLogEntryMapper(
    private val messageContainerFactory: MessageContainerFactory,
    private val messageLogLabelProvider: MessageLogLabelProvider,
    private val messageLogTimestampFormatter: MessageLogTimestampFormatter
) {

    /**
     * A load-more row comes first while older messages are left to load. Each new day starts with a
     * date divider, and the "new messages" divider goes above the message whose id is dividerContext.
     * Consecutive messages of one author form a group. A typing agent is shown last.
     */
    fun map(
        conversation: Conversation,
        dividerContext: String?,
        typingState: TypingState,
        buttonState: ButtonState
    ): List<ConversationListItem> = buildList {
        if (conversation.g()) {
            add(ConversationListItem.LoadMore(LOAD_MORE_ID, buttonState, messageLogLabelProvider.loadMoreRetry()))
        }
        val messages = conversation.k()
        var lastDate: String? = null
        messages.forEachIndexed { index, message ->
            val date = messageLogTimestampFormatter.date(message.d())
            if (date != lastDate) {
                add(ConversationListItem.MessagesDivider("date_$date", date, MessagesDividerType.TimeStampDivider))
                lastDate = date
            }
            if (message.id == dividerContext) {
                add(
                    ConversationListItem.MessagesDivider(
                        NEW_MESSAGES_ID,
                        messageLogLabelProvider.newMessagesDivider(),
                        MessagesDividerType.NewMessagesDivider
                    )
                )
            }
            val sameAuthorBefore = index > 0 && messages[index - 1].authorId == message.authorId
            val sameAuthorAfter = index < messages.lastIndex && messages[index + 1].authorId == message.authorId
            val groupPosition = when {
                sameAuthorBefore && sameAuthorAfter -> GroupPosition.GROUP_MIDDLE
                sameAuthorBefore -> GroupPosition.GROUP_BOTTOM
                sameAuthorAfter -> GroupPosition.GROUP_TOP
                else -> GroupPosition.STANDALONE
            }
            add(messageContainerFactory.create(message, conversation.m(), groupPosition))
        }
        if (typingState is TypingState.Typing) {
            add(ConversationListItem.TypingIndicator(TYPING_ID, typingState.avatarUrl))
        }
    }

    private companion object {
        const val LOAD_MORE_ID = "load_more"
        const val NEW_MESSAGES_ID = "new_messages_divider"
        const val TYPING_ID = "typing_indicator"
    }
}
