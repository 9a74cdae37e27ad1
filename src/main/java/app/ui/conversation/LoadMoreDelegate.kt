/*
 * Renders the load-more row of a conversation list. The delegate claims LoadMore items, inflates
 * the row layout and creates a holder that maps each item's retry text and status onto a
 * LoadMoreView. The retry callback is stored on the delegate and handed to each holder when that
 * holder is created, so it has to be set before the holders it should reach are built.
 */
package app.ui.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItemAdapterDelegate
import loadmore.LoadMoreState
import messaging.R
import model.ConversationListItem as ListItem
import model.ButtonState
import zendesk.ui.android.common.loadmore.LoadMoreView

class LoadMoreDelegate : ListItemAdapterDelegate<ListItem.LoadMore, ListItem, LoadMoreDelegate.LoadMoreViewHolder>() {

    /**
     * This value is only read by onCreateViewHolder. Holders already created keep the callback
     * they were given, so replacing it here does not reach them.
     */
    private var onRetryClicked: (() -> Unit)? = null

    override fun isForViewType(item: ListItem, items: List<ListItem>, position: Int): Boolean {
        return item is ListItem.LoadMore
    }

    override fun onBindViewHolder(item: ListItem.LoadMore, holder: LoadMoreViewHolder, payloads: List<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LoadMoreViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_load_more, parent, false)
        // The current callback is copied into the holder, which keeps it across all later rebinds.
        return LoadMoreViewHolder(itemView, onRetryClicked, parent.context)
    }

    fun setOnRetryClicked(onRetryClicked: (() -> Unit)?) {
        this.onRetryClicked = onRetryClicked
    }

    class LoadMoreViewHolder(itemView: View, val onRetryClicked: (() -> Unit)?, private val context: Context) : RecyclerView.ViewHolder(itemView) {

        private val loadMoreView = itemView.findViewById<LoadMoreView>(R.id.load_more_view)

        /**
         * Each bind starts from the view's current rendering and overwrites only the retry action,
         * the retry text and the status.
         */
        fun bind(item: ListItem.LoadMore) {
            // With a null callback, retry clicks do nothing. The status mapping is one to one and,
            // being used as a value, must cover every ButtonState, so a new status needs a
            // branch here.
            loadMoreView.render { rendering ->
                rendering
                    .toBuilder()
                    .onRetryClicked { onRetryClicked?.invoke() }
                    .state { loadMoreState ->
                        loadMoreState.copy(
                            retryText = item.retryText,
                            status = when (item.status) {
                                ButtonState.LOADING -> LoadMoreState.Status.LOADING
                                ButtonState.FAILED -> LoadMoreState.Status.FAILED
                                ButtonState.NONE -> LoadMoreState.Status.NONE
                            }
                        )
                    }
                    .build()
            }
        }
    }
}
