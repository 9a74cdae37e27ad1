// Stand-in for the support-chat SDK's UI: the row of quick reply buttons under the last message.
package zendesk.ui.android.conversation.quickreply

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import quickreply.QuickReplyOption

data class QuickReplyState(val options: List<QuickReplyOption> = emptyList(), @ColorInt val color: Int? = null)

class QuickReplyRendering(
    val onOptionClicked: (QuickReplyOption) -> Unit = {},
    val state: QuickReplyState = QuickReplyState(),
) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: QuickReplyRendering) {
        private var onOptionClicked = rendering.onOptionClicked
        private var state = rendering.state

        fun onOptionClicked(onOptionClicked: (QuickReplyOption) -> Unit) = apply { this.onOptionClicked = onOptionClicked }

        fun state(update: (QuickReplyState) -> QuickReplyState) = apply { state = update(state) }

        fun build() = QuickReplyRendering(onOptionClicked, state)
    }
}

class QuickReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = QuickReplyRendering()

    fun render(renderingUpdate: (QuickReplyRendering) -> QuickReplyRendering) {
        rendering = renderingUpdate(rendering)
        removeAllViews()
        rendering.state.options.forEach { option ->
            addView(Button(context).apply {
                text = option.text
                rendering.state.color?.let { backgroundTintList = ColorStateList.valueOf(it) }
                setOnClickListener { rendering.onOptionClicked(option) }
            })
        }
    }
}
