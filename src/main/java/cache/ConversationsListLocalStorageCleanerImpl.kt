/*
 * Empties the conversations storage by running its clear call on the injected dispatcher, so the
 * storage work does not run on the caller's dispatcher.
 */
package cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.ConversationsStorage

internal class ConversationsListLocalStorageCleanerImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: ConversationsStorage
) : ConversationsListLocalStorageCleaner {

    override suspend fun clear(): Unit = withContext(ioDispatcher) {
        storage.clear()
    }
}
