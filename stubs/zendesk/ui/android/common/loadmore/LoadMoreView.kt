// Stand-in for the support-chat SDK's UI: the "load more" row, a spinner with a label while
// loading and a retry text to tap when loading failed.
package zendesk.ui.android.common.loadmore

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import loadmore.LoadMoreRendering
import loadmore.LoadMoreState

class LoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = LoadMoreRendering()
    private val progress = ProgressBar(context)
    private val label = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(progress)
        addView(label)
        label.setOnClickListener {
            if (rendering.state.status == LoadMoreState.Status.FAILED) rendering.onRetryClicked()
        }
        render { it }
    }

    fun render(renderingUpdate: (LoadMoreRendering) -> LoadMoreRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        visibility = if (state.status == LoadMoreState.Status.NONE) GONE else VISIBLE
        progress.visibility = if (state.status == LoadMoreState.Status.LOADING) VISIBLE else GONE
        val failed = state.status == LoadMoreState.Status.FAILED
        label.text = if (failed) state.retryText else state.loadingLabel
        (if (failed) state.retryButtonColor else state.textLabelColor)?.let { label.setTextColor(it) }
    }
}
