package support

import zendesk.conversationkit.android.model.Conversation
import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers, per conversation, the first message that came in since the user last read it; the
 * "new messages" divider is drawn above that message until the conversation is viewed.
 */
class NewMessagesDividerHandler {

    private val firstUnreadMessageIds = ConcurrentHashMap<String, String>()

    /** The id of the message the divider goes above, or null when there is no divider. */
    fun getNewMessagesDivider(conversationId: String): String? = firstUnreadMessageIds[conversationId]

    /**
     * Sets the divider above the first message of others received after the user's last read time,
     * unless the conversation already has one.
     */
    fun updateNewMessagesDivider(conversation: Conversation) {
        if (firstUnreadMessageIds.containsKey(conversation.i())) return
        val myself = conversation.m() ?: return
        val lastRead = myself.lastRead ?: return
        conversation.k()
            .firstOrNull { !it.p(myself) && it.d() > lastRead }
            ?.let { firstUnreadMessageIds[conversation.i()] = it.id }
    }

    fun removeNewMessagesDivider(conversationId: String) {
        firstUnreadMessageIds.remove(conversationId)
    }
}
