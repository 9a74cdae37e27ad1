/*
 * Holds everything the conversations list screen shows as one immutable value. Every field has a
 * default, so ConversationsListScreenState() is the empty, idle starting state that a new
 * rendering builder uses, and changes are made by copying with new values.
 */
package messaging.conversationslist

import lorlavex.impl.ConnectionStatus
import model.ColorTheme
import listmodel.ConversationListItem
import listmodel.ConversationListItem.LoadMoreStatus

internal data class ConversationsListScreenState(
    val colorTheme: ColorTheme? = null,
    val title: String = "",
    val description: String = "",
    val logoUrl: String = "",
    val isMultiConvoEnabled: Boolean = false,
    val canUserCreateMoreConversations: Boolean = false,
    val conversations: List<ConversationListItem> = listOf(),
    val connectionStatus: ConnectionStatus? = null,
    val showDeniedPermission: Boolean = false,
    val createConversationState: CreateConversationState = CreateConversationState.IDLE,
    val conversationsListState: ConversationsListState = ConversationsListState.IDLE,
    val shouldLoadMore: Boolean = false,
    val currentPaginationOffset: Int = 0,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE
)
