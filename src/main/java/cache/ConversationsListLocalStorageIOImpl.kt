/*
 * Saves and loads per-conversation list UI state in the conversations storage, switching to the
 * injected dispatcher for each call. Items are keyed by their own conversation id, which is the
 * key a read passes in.
 */
package cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.ConversationsStorage
import zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.ConversationsListUIPersistenceItem

internal class ConversationsListLocalStorageIOImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: ConversationsStorage,
) : ConversationsListLocalStorage {

    override suspend fun setConversationsListPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem): Unit =
        withContext(ioDispatcher) {
            // The item's class goes along with the value, and a read must pass the same class
            // under the same key.
            storage.set(
                key = conversationUIPersistence.conversationId,
                value = conversationUIPersistence,
                typeParameterClass = ConversationsListUIPersistenceItem::class.java
            )
        }

    override suspend fun getConversationsListPersistence(conversationId: String) =
        withContext(ioDispatcher) {
            // Boxed primitive types are read through their primitive class
            val value = when (ConversationsListUIPersistenceItem::class.java.name) {
                "java.lang.Integer" -> storage.get(
                    key = conversationId,
                    typeParameterClass = Int::class.java
                )

                "java.lang.Float" -> storage.get(
                    key = conversationId,
                    typeParameterClass = Float::class.java
                )

                "java.lang.Boolean" -> storage.get(
                    key = conversationId,
                    typeParameterClass = Boolean::class.java
                )

                "java.lang.Long" -> storage.get(
                    key = conversationId,
                    typeParameterClass = Long::class.java
                )

                else -> {
                    // Reads with the same key and class that the write used.
                    storage.get(conversationId, ConversationsListUIPersistenceItem::class.java)
                }
            }
            // The cast is to a nullable item, so a null from storage passes through as null rather
            // than failing.
            @Suppress("UNCHECKED_CAST")
            value as ConversationsListUIPersistenceItem?
        }
}
