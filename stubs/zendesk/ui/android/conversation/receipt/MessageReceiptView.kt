// Stand-in for the support-chat SDK's UI: the line under a message telling who sent it and whether
// it was sent, is being sent or failed.
package zendesk.ui.android.conversation.receipt

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import receipt.ReceiptType

data class MessageReceiptState(
    val type: ReceiptType = ReceiptType.INBOUND,
    val label: String? = null,
    val avatarUrl: String? = null,
    val hasBubble: Boolean = true,
    @ColorInt val iconColor: Int? = null,
    @ColorInt val textColor: Int? = null,
) {
    fun toBuilder() = Builder(this)

    class Builder(private var state: MessageReceiptState) {
        fun type(type: ReceiptType) = apply { state = state.copy(type = type) }
        fun label(label: String?) = apply { state = state.copy(label = label) }
        fun avatarUrl(avatarUrl: String?) = apply { state = state.copy(avatarUrl = avatarUrl) }
        fun hasBubble(hasBubble: Boolean) = apply { state = state.copy(hasBubble = hasBubble) }
        fun iconColor(@ColorInt color: Int) = apply { state = state.copy(iconColor = color) }
        fun textColor(@ColorInt color: Int) = apply { state = state.copy(textColor = color) }
        fun build() = state
    }
}

class MessageReceiptRendering(val state: MessageReceiptState = MessageReceiptState()) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: MessageReceiptRendering) {
        private var state = rendering.state

        fun updateStatus(update: (MessageReceiptState) -> MessageReceiptState) = apply { state = update(state) }

        fun build() = MessageReceiptRendering(state)
    }
}

class MessageReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    private var rendering = MessageReceiptRendering()

    fun render(renderingUpdate: (MessageReceiptRendering) -> MessageReceiptRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        val status = when (state.type) {
            ReceiptType.INBOUND, ReceiptType.OUTBOUND_SENT -> null
            ReceiptType.OUTBOUND_SENDING -> "Sending"
            ReceiptType.INBOUND_FAILED, ReceiptType.OUTBOUND_FAILED -> "Failed"
        }
        text = listOfNotNull(state.label, status).joinToString(" · ")
        state.textColor?.let { setTextColor(it) }
    }
}
