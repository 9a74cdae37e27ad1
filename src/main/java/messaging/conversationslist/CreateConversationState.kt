/*
 * Progress of a request to create a new conversation, from idle to its outcome.
 */
package messaging.conversationslist

internal enum class CreateConversationState {
    SUCCESS,
    FAILED,
    LOADING,
    IDLE
}
