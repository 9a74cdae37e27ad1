package repository

import java.text.DateFormat
import java.util.Date
import listmodel.ConversationListItem
import lorlavex.impl.LorlaVex
import lorlavex.impl.LorlaVexResult
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.MessageContent

/**
 * The user's conversations as rows of the conversations list: pages come from the chat client and
 * each conversation shows the other side, its last message, when it last changed and how many
 * messages of the other side came after the user last read it.
 */
internal class ConversationsRepository(
    private val lorlaVex: LorlaVex,
    private val dateFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT),
) {

    /** One page of rows from offset on; hasMore whether a next page follows. */
    data class Page(val conversations: List<ConversationListItem.Conversation>, val hasMore: Boolean)

    suspend fun getConversationsPage(offset: Int): LorlaVexResult<Page> =
        when (val result = lorlaVex.getConversationsPage(offset)) {
            is LorlaVexResult.Success -> LorlaVexResult.Success(
                Page(result.value.conversations.map { it.toListItem() }, result.value.hasMore)
            )
            is LorlaVexResult.Failure -> result
        }

    private fun Conversation.toListItem(): ConversationListItem.Conversation {
        val myself = m()
        val other = l().firstOrNull { it.userId != myself?.userId }
        val last = k().maxByOrNull { it.received }
        val lastRead = myself?.lastRead
        val unread = k().count { !it.p(myself) && (lastRead == null || it.d() > lastRead) }
        val changedAt = j()?.let { Date((it * 1000).toLong()) } ?: last?.received
        return ConversationListItem.Conversation(
            id = i(),
            participantName = other?.d().orEmpty(),
            avatarUrl = other?.c(),
            lastMessage = (last?.e() as? MessageContent.Text)?.c(),
            dateTimeStamp = changedAt?.let { dateFormat.format(it) }.orEmpty(),
            unreadMessagesCount = unread
        )
    }
}
