/*
 * Declares suspending save and lookup of per-conversation list UI state, where lookup takes a
 * conversation id and may yield null.
 */
package cache

import zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.ConversationsListUIPersistenceItem

internal interface ConversationsListLocalStorage {
    suspend fun setConversationsListPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem)
    suspend fun getConversationsListPersistence(conversationId: String): ConversationsListUIPersistenceItem?
}
