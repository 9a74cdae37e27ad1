/*
 * Binds a load-more row: on each bind it hands LoadMoreView a function that rewrites the view's
 * current rendering with this item's label, colours, status and retry action.
 */
package conversationlist

import androidx.core.content.ContextCompat
import listmodel.ConversationListItem
import loadmore.LoadMoreRendering
import loadmore.LoadMoreState
import resources.R
import zendesk.ui.android.common.loadmore.LoadMoreView

internal class LoadMoreViewHolder(
    private val loadMoreView: LoadMoreView,
    val onRetryClicked: ((ConversationListItem.LoadMoreItem) -> Unit)?,
) : BaseViewHolder(loadMoreView) {

    fun bind(loadMore: ConversationListItem.LoadMoreItem) {
        // The function gets the view's existing rendering and returns an altered copy, so fields
        // not set here keep their prior values; retry passes the item captured at this bind, and a
        // null onRetryClicked makes retry do nothing.
        val loadMoreUi: (LoadMoreRendering) -> LoadMoreRendering = { rendering ->
            rendering
                .toBuilder()
                .onRetryClicked { onRetryClicked?.invoke(loadMore) }
                .state {
                    it.copy(
                        loadingLabel = loadMore.label,
                        textLabelColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.load_more_label,
                        ),
                        retryButtonColor = ContextCompat.getColor(
                            itemView.context,
                            R.color.load_more_retry,
                        ),
                        status = when (loadMore.status) {
                            // Maps each list model status to the view status of the same name; the
                            // when has no else, so any new status needs a branch here.
                            ConversationListItem.LoadMoreStatus.LOADING -> LoadMoreState.Status.LOADING
                            ConversationListItem.LoadMoreStatus.FAILED -> LoadMoreState.Status.FAILED
                            ConversationListItem.LoadMoreStatus.NONE -> LoadMoreState.Status.NONE
                        },
                    )
                }
                .build()
        }

        loadMoreView.render(loadMoreUi)
    }
}
