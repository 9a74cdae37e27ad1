/*
 * Declares one suspending call that empties the conversations list storage.
 */
package cache

internal interface ConversationsListLocalStorageCleaner {
    suspend fun clear()
}
