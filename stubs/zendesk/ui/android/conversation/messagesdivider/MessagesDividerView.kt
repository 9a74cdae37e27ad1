// Stand-in for the support-chat SDK's UI: a line across the message log with a text on it.
package zendesk.ui.android.conversation.messagesdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import messagesdivider.MessagesDividerState

class MessagesDividerRendering(val state: MessagesDividerState = MessagesDividerState()) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: MessagesDividerRendering) {
        private var state = rendering.state

        fun state(update: (MessagesDividerState) -> MessagesDividerState) = apply { state = update(state) }

        fun build() = MessagesDividerRendering(state)
    }
}

class MessagesDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    private var rendering = MessagesDividerRendering()
    private val linePaint = Paint().apply { strokeWidth = 2f }

    init {
        gravity = Gravity.CENTER
    }

    fun render(renderingUpdate: (MessagesDividerRendering) -> MessagesDividerRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        text = state.text
        setTypeface(typeface, state.textStyle)
        state.textColor?.let { setTextColor(it) }
        invalidate()
    }

    /** The line runs along the bottom of the row, under the text. */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        linePaint.color = rendering.state.lineColor ?: currentTextColor
        val y = height - linePaint.strokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
    }
}
