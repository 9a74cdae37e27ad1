/*
 * Describes one immutable frame of the conversations list screen: the click callbacks plus the
 * screen state. A rendering copies every value from a Builder when it is created, and it is
 * changed only by turning it back into a builder, setting or updating values, and building a new
 * rendering. Unset callbacks default to no-op lambdas, so the view can call any of them without
 * null checks.
 */
package messaging.conversationslist

import listmodel.ConversationListItem.Conversation
import listmodel.ConversationListItem.LoadMoreItem

internal class ConversationsListRendering(builder: Builder = Builder()) {

    val onBackClick = builder.onBackClick
    val onRetryClick = builder.onRetryClick
    val onConversationClick = builder.onConversationClick
    val onLoadMoreClick = builder.onLoadMoreClick
    val onConversationActionClick = builder.onConversationActionClick
    val onErrorRetryClick = builder.onErrorRetryClick
    val onNewConversationClick = builder.onNewConversationClick
    val state = builder.state

    /**
     * The no-argument constructor starts from no-op callbacks and a default
     * ConversationsListScreenState.
     */
    class Builder internal constructor() {
        internal var onBackClick: () -> Unit = {}
        internal var onRetryClick: () -> Unit = {}
        internal var onNewConversationClick: () -> Unit = {}
        internal var onConversationClick: (Conversation) -> Unit = {}
        internal var onLoadMoreClick: () -> Unit = {}
        internal var onConversationActionClick: (LoadMoreItem) -> Unit = {}
        internal var onErrorRetryClick: () -> Unit = {}
        internal var state: ConversationsListScreenState = ConversationsListScreenState()

        /**
         * Copies every callback and the state from an existing rendering, so a builder made this
         * way rebuilds an identical rendering until something is changed.
         */
        internal constructor(rendering: ConversationsListRendering = ConversationsListRendering()) : this() {
            onBackClick = rendering.onBackClick
            onRetryClick = rendering.onRetryClick
            onConversationClick = rendering.onConversationClick
            onLoadMoreClick = rendering.onLoadMoreClick
            onConversationActionClick = rendering.onConversationActionClick
            onErrorRetryClick = rendering.onErrorRetryClick
            onNewConversationClick = rendering.onNewConversationClick
            state = rendering.state
        }

        fun build() = ConversationsListRendering(this)

        fun setOnBackClick(onBackClick: () -> Unit) =
            apply { this.onBackClick = onBackClick }

        fun setOnRetryClick(onRetryClick: () -> Unit) =
            apply { this.onRetryClick = onRetryClick }

        fun setOnNewConversationClick(onNewConversationClick: () -> Unit) =
            apply { this.onNewConversationClick = onNewConversationClick }

        fun setOnConversationClick(onConversationClick: (Conversation) -> Unit) =
            apply { this.onConversationClick = onConversationClick }

        fun setOnLoadMoreClick(onLoadMoreClick: () -> Unit) =
            apply { this.onLoadMoreClick = onLoadMoreClick }

        fun setOnConversationActionClick(onConversationActionClick: (LoadMoreItem) -> Unit) =
            apply { this.onConversationActionClick = onConversationActionClick }

        fun setOnErrorRetryClick(onErrorRetryClick: () -> Unit) =
            apply { this.onErrorRetryClick = onErrorRetryClick }

        /**
         * Derives the new state from the current one instead of replacing it. For example,
         * updateState { it.copy(shouldLoadMore = true) } keeps every other field, and several
         * calls chain in order, each seeing the result of the one before.
         */
        fun updateState(update: (ConversationsListScreenState) -> ConversationsListScreenState) =
            apply {
                this.state = update(this.state)
            }
    }

    /**
     * Starting point for changing a rendering: it keeps all current values, and the original
     * rendering stays unchanged.
     */
    fun toBuilder() = Builder(this)
}
