/*
 * Immutable snapshot of what the conversation list shows and the callbacks it fires, built through
 * a nested builder. A rendering copies each field from a builder when constructed, and toBuilder
 * copies them back, so a change is made by toBuilder, then a setter or updateState, then build.
 * Defaults are no-op callbacks, NONE load-more status and an empty state.
 */
package conversationlist

import listmodel.ConversationListItem

internal class ConversationListRendering @JvmOverloads constructor(
    builder: ConversationListRenderingBuilder = ConversationListRenderingBuilder(),
) {
    val onConversationClick: (ConversationListItem.Conversation) -> Unit = builder.onConversationClick
    val onRetryClick: (ConversationListItem.LoadMoreItem) -> Unit = builder.onRetryClick
    /**
     * No builder method sets this field; it is only copied between renderings, and it is kept
     * apart from state.loadMoreStatus.
     */
    val loadMoreStatus: ConversationListItem.LoadMoreStatus = builder.loadMoreStatus
    val onLoadMore: () -> Unit = builder.onLoadMore
    val state: ConversationsListState = builder.state

    fun toBuilder(): ConversationListRenderingBuilder = ConversationListRenderingBuilder(this)

    class ConversationListRenderingBuilder() {
        // Builder properties are public to read but privately settable, so callers change them
        // only through the chained setters, which return the builder via apply.
        var onConversationClick: (ConversationListItem.Conversation) -> Unit = {}
            private set
        var onRetryClick: (ConversationListItem.LoadMoreItem) -> Unit = {}
            private set
        var loadMoreStatus: ConversationListItem.LoadMoreStatus = ConversationListItem.LoadMoreStatus.NONE
            private set
        var onLoadMore: () -> Unit = {}
            private set
        var state: ConversationsListState = ConversationsListState()
            private set

        // Copies every field, including onLoadMore. A no-argument call resolves to the primary
        // constructor, so this default does not recurse.
        constructor(rendering: ConversationListRendering = ConversationListRendering()) : this() {
            onConversationClick = rendering.onConversationClick
            onRetryClick = rendering.onRetryClick
            loadMoreStatus = rendering.loadMoreStatus
            onLoadMore = rendering.onLoadMore
            state = rendering.state
        }

        // The new rendering copies the builder's current values, so later calls on the same
        // builder do not alter renderings already built.
        fun build(): ConversationListRendering = ConversationListRendering(this)

        fun setOnLoadMore(onLoadMore: () -> Unit): ConversationListRenderingBuilder = apply {
            this.onLoadMore = onLoadMore
        }

        fun setOnConversationClick(onConversationClick: (ConversationListItem.Conversation) -> Unit): ConversationListRenderingBuilder = apply {
            this.onConversationClick = onConversationClick
        }

        fun setOnRetryClick(onRetryClick: (ConversationListItem.LoadMoreItem) -> Unit): ConversationListRenderingBuilder = apply {
            this.onRetryClick = onRetryClick
        }

        // Applies update to the current state, so chained calls see each other's result; for
        // example { it.copy(conversations = list) } replaces the items and keeps loadMoreStatus.
        fun updateState(update: (ConversationsListState) -> ConversationsListState): ConversationListRenderingBuilder = apply {
            this.state = update(this.state)
        }
    }
}
