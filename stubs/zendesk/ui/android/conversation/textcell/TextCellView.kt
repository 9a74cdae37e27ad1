// Stand-in for the support-chat SDK's UI: a message bubble with a text, its links and the buttons
// of the message under it.
package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import button.ActionItem

/** [textCellStyle], when given, is the background colour of a cell that tells of an error. */
data class TextCellState(
    val content: String = "",
    val actions: List<ActionItem>? = null,
    @ColorInt val textColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val bubbleStyle: Int? = null,
    @ColorInt val failedTextColor: Int? = null,
    @ColorInt val failedColor: Int? = null,
    @ColorInt val linkTextColor: Int? = null,
    @ColorInt val actionColor: Int? = null,
    @ColorInt val textCellStyle: Int? = null,
)

class TextCellRendering(
    val state: TextCellState = TextCellState(),
    val onCellClicked: () -> Unit = {},
    val onUrlClicked: (String) -> Unit = {},
    val onActionClicked: (String, String) -> Unit = { _, _ -> },
) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: TextCellRendering) {
        private var state = rendering.state
        private var onCellClicked = rendering.onCellClicked
        private var onUrlClicked = rendering.onUrlClicked
        private var onActionClicked = rendering.onActionClicked

        fun state(update: (TextCellState) -> TextCellState) = apply { state = update(state) }

        fun onCellClicked(onCellClicked: () -> Unit) = apply { this.onCellClicked = onCellClicked }

        fun onUrlClicked(onUrlClicked: (String) -> Unit) = apply { this.onUrlClicked = onUrlClicked }

        /** Gets the button's link and its ActionType name. */
        fun onActionClicked(onActionClicked: (String, String) -> Unit) = apply { this.onActionClicked = onActionClicked }

        fun build() = TextCellRendering(state, onCellClicked, onUrlClicked, onActionClicked)
    }
}

class TextCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = TextCellRendering()
    private val text = TextView(context)
    private val actions = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(text)
        addView(actions)
        text.setOnClickListener { rendering.onCellClicked() }
    }

    fun update(renderingUpdate: (TextCellRendering) -> TextCellRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        text.text = state.content
        // Links are found in the text and handed to the rendering instead of being opened here.
        Linkify.addLinks(text, Linkify.WEB_URLS)
        text.linksClickable = false
        text.setOnClickListener { rendering.onCellClicked() }
        text.urls.firstOrNull()?.let { span -> text.setOnClickListener { rendering.onUrlClicked(span.url) } }
        state.textColor?.let { text.setTextColor(it) }
        state.linkTextColor?.let { text.setLinkTextColor(it) }
        state.bubbleStyle?.let { text.setBackgroundResource(it) }
        (state.textCellStyle ?: state.backgroundColor)?.let { color -> text.background?.mutate()?.setTint(color) }
        actions.removeAllViews()
        state.actions?.forEach { action ->
            actions.addView(Button(context).apply {
                text = action.text ?: action.uri
                isEnabled = action.isSupported
                state.actionColor?.let { setTextColor(it) }
                setOnClickListener { rendering.onActionClicked(action.uri, action.type) }
            })
        }
    }
}
