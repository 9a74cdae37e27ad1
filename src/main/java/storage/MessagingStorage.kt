package storage

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps each conversation's unsent text and forms while the app runs; reads and writes take turns.
 */
class MessagingStorage {

    private val mutex = Mutex()
    private val persistences = mutableMapOf<String, MessagingPersistence>()

    /** An empty persistence for a conversation that has none stored. */
    suspend fun getMessagingPersistence(conversationId: String): MessagingPersistence =
        mutex.withLock { persistences[conversationId] ?: MessagingPersistence(conversationId) }

    suspend fun setMessagingPersistence(persistence: MessagingPersistence) {
        mutex.withLock { persistences[persistence.conversationId] = persistence }
    }

    suspend fun updateMessagingPersistence(conversationId: String, update: (MessagingPersistence) -> MessagingPersistence) {
        mutex.withLock {
            persistences[conversationId] = update(persistences[conversationId] ?: MessagingPersistence(conversationId))
        }
    }
}
