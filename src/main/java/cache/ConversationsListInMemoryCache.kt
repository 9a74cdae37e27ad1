/*
 * Holds conversation list items in memory keyed by id; batches are added, single items looked up,
 * and all entries copied out or cleared.
 */
package cache

import model.ConversationListItem
import javax.inject.Inject

internal class ConversationsListInMemoryCache @Inject constructor() {

    private val conversations: MutableMap<String, ConversationListItem> = mutableMapOf()

    fun clear() {
        conversations.clear()
    }

    fun getConversations() = conversations.toMap()

    fun findConversation(conversationId: String): ConversationListItem? {
        return conversations[conversationId]
    }

    fun addConversations(conversations: List<ConversationListItem>) {
        conversations.forEach {
            // Repeated ids overwrite, so the last item wins.
            this.conversations[it.id] = it
        }
    }
}
