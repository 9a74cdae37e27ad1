/*
 * Adapts a diffed list of conversations and load-more rows to RecyclerView. Each item's subtype
 * picks an ItemViewType ordinal, that ordinal picks which holder and view the factory builds, and
 * binding casts the item back to the matching subtype. The click callbacks are mutable fields read
 * inside lambdas at click time, so assigning them after holders exist still takes effect.
 */
package conversationlist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listmodel.ConversationListItem
import viewfactory.ConversationListViewFactory

internal class ConversationListAdapter : ListAdapter<ConversationListItem, BaseViewHolder>(ConversationDiffCallback) {

    var onConversationClick: (ConversationListItem.Conversation) -> Unit = {}
    var onLoadMoreRetryClick: (ConversationListItem.LoadMoreItem) -> Unit = {}

    override fun getItemViewType(position: Int): Int {
        // NO_POSITION is returned as is rather than looked up, since getItem has no entry at index
        // -1.
        return if (position == RecyclerView.NO_POSITION) {
            RecyclerView.NO_POSITION
        } else {
            val item = getItem(position)
            when (item) {
                is ConversationListItem.Conversation -> ItemViewType.CONVERSATION.ordinal
                is ConversationListItem.LoadMoreItem -> ItemViewType.LOAD_MORE.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ConversationViewHolder) {
            // The cell rendering is rebuilt on every bind from the current item, with the click
            // forwarded to whatever onConversationClick holds at that moment.
            holder.bind(
                ConversationListViewFactory.createConversationCellRendering(
                    getItem(position) as ConversationListItem.Conversation,
                    holder.itemView,
                ) {
                    onConversationClick.invoke(it)
                },
            )
        }

        if (holder is LoadMoreViewHolder) {
            holder.bind(getItem(position) as ConversationListItem.LoadMoreItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewTypes = ItemViewType.values()
        // Indexes values() by the ordinal from getItemViewType: 0 builds a conversation cell, and
        // every other ordinal falls to the load-more branch.
        return when (viewTypes[viewType]) {
            ItemViewType.CONVERSATION -> {
                ConversationViewHolder(
                    ConversationListViewFactory.createConversationCellView(
                        parent = parent,
                    ) { conversation -> onConversationClick.invoke(conversation) },
                )
            }

            else -> {
                LoadMoreViewHolder(
                    ConversationListViewFactory.createLoadMoreView(parent)
                ) { onLoadMoreRetryClick.invoke(it) }
            }
        }
    }
}
