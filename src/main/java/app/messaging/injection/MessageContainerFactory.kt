package app.messaging.injection

import model.Author
import model.ConversationListItem
import model.GroupPosition
import model.MessageDirection
import model.MessageLayout
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.Participant

/**
 * Builds the log row of a message: its side, its place in its group and the receipt under it.
 */
class MessageContainerFactory(
    private val messageLogLabelProvider: MessageLogLabelProvider,
    private val messageLogTimestampFormatter: MessageLogTimestampFormatter
) {

    /**
     * The user's own messages are OUTBOUND. Forms span the whole width; everything else is a bubble.
     * Only the last message of a group gets a receipt.
     */
    fun create(message: Message, myself: Participant?, groupPosition: GroupPosition): ConversationListItem.ConversationItem {
        val direction = if (message.p(myself)) MessageDirection.OUTBOUND else MessageDirection.INBOUND
        val layout = if (message.e() is MessageContent.Form) MessageLayout.FULL_WIDTH else MessageLayout.BUBBLE
        val endsGroup = groupPosition == GroupPosition.STANDALONE || groupPosition == GroupPosition.GROUP_BOTTOM
        val author = if (endsGroup) {
            Author(messageLogLabelProvider.sentAt(messageLogTimestampFormatter.time(message.d())), avatarUrl = null)
        } else {
            null
        }
        return ConversationListItem.ConversationItem(
            id = message.id,
            message = message,
            direction = direction,
            groupPosition = groupPosition,
            status = message.n(),
            layout = layout,
            author = author,
            authorName = null,
            avatarUrl = null
        )
    }
}
