/*
 * Load status of the list, keeping entry-point failures apart from conversation failures.
 */
package messaging.conversationslist

internal enum class ConversationsListState {
    SUCCESS,
    FAILED_ENTRY_POINT,
    FAILED_CONVERSATIONS,
    LOADING,
    IDLE
}
