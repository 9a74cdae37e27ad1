// Stand-in for the support-chat SDK's UI: what the "load more" row shows and does.
package loadmore

import androidx.annotation.ColorInt

/** [loadingLabel] is shown while loading, [retryText] when loading failed. */
data class LoadMoreState(
    val retryText: String = "",
    val loadingLabel: String = "",
    @ColorInt val textLabelColor: Int? = null,
    @ColorInt val retryButtonColor: Int? = null,
    val status: Status = Status.NONE,
) {
    enum class Status { LOADING, FAILED, NONE }
}

class LoadMoreRendering(
    val onRetryClicked: () -> Unit = {},
    val state: LoadMoreState = LoadMoreState(),
) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: LoadMoreRendering) {
        private var onRetryClicked = rendering.onRetryClicked
        private var state = rendering.state

        fun onRetryClicked(onRetryClicked: () -> Unit) = apply { this.onRetryClicked = onRetryClicked }

        fun state(update: (LoadMoreState) -> LoadMoreState) = apply { state = update(state) }

        fun build() = LoadMoreRendering(onRetryClicked, state)
    }
}
