// Stand-in for the Zendesk messaging SDK's ConversationsListUIPersistenceItem (not served by any registry here); written from
// the app's callers.
package zendesk.messaging.android.internal.conversationslistscreen.conversation.cache

/** What the conversations list keeps of one conversation between runs, stored under its id. */
data class ConversationsListUIPersistenceItem(val conversationId: String)
