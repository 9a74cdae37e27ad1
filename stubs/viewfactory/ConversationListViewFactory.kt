// Stand-in for the support-chat SDK's UI: builds the views and renderings of the conversations list.
package viewfactory

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import conversationcell.ConversationCellRendering
import conversationcell.ConversationCellState
import conversationcell.ConversationCellView
import listmodel.ConversationListItem
import zendesk.ui.android.common.loadmore.LoadMoreView

object ConversationListViewFactory {

    /** The row of [item]; [view] remembers the item so that clicks reach the row's listener. */
    fun createConversationCellRendering(
        item: ConversationListItem.Conversation,
        view: View,
        onClick: (ConversationListItem.Conversation) -> Unit,
    ): ConversationCellRendering {
        view.tag = item
        return ConversationCellRendering(
            ConversationCellState(item.participantName, item.lastMessage, item.dateTimeStamp, item.unreadMessagesCount),
        ) { onClick(item) }
    }

    /** A full-width row; a click before its first rendering reaches [onClick] with the item it was given. */
    fun createConversationCellView(
        parent: ViewGroup,
        onClick: (ConversationListItem.Conversation) -> Unit,
    ): ConversationCellView = ConversationCellView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener { (it.tag as? ConversationListItem.Conversation)?.let(onClick) }
    }

    fun createLoadMoreView(parent: ViewGroup): LoadMoreView = LoadMoreView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
