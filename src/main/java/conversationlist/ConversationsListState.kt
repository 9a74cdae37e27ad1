/*
 * Data shown by the list: its items and load-more status, empty and NONE by default.
 */
package conversationlist

import listmodel.ConversationListItem

internal data class ConversationsListState(
    val conversations: List<ConversationListItem> = emptyList(),
    val loadMoreStatus: ConversationListItem.LoadMoreStatus = ConversationListItem.LoadMoreStatus.NONE,
)
