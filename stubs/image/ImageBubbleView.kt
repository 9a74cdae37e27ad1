// Stand-in for the support-chat SDK's UI: a message bubble showing a picture, with a spinner while
// it is being sent and the buttons of the message under it.
package image

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import button.ActionItem
import com.squareup.picasso.Picasso

data class ImageBubbleState(
    val url: Uri? = null,
    val previewUrl: Uri? = null,
    val mimeType: String? = null,
    val altText: String? = null,
    val actions: List<ActionItem>? = null,
    @ColorInt val textColor: Int? = null,
    @ColorInt val progressDrawableColor: Int? = null,
    @ColorInt val actionColor: Int? = null,
    @ColorInt val actionTextColor: Int? = null,
    val accSpokenLabel: String? = null,
    val imageBubbleStyle: BubbleStyle = BubbleStyle.INBOUND_SINGLE,
    val isFailed: Boolean = false,
    val isPending: Boolean = false,
)

class ImageBubbleRendering(
    val state: ImageBubbleState = ImageBubbleState(),
    val onImageClicked: (String) -> Unit = {},
    val onActionClicked: (String, String) -> Unit = { _, _ -> },
) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: ImageBubbleRendering) {
        private var state = rendering.state
        private var onImageClicked = rendering.onImageClicked
        private var onActionClicked = rendering.onActionClicked

        fun state(update: (ImageBubbleState) -> ImageBubbleState) = apply { state = update(state) }

        fun onImageClicked(onImageClicked: (String) -> Unit) = apply { this.onImageClicked = onImageClicked }

        /** Gets the button's link and its ActionType name. */
        fun onActionClicked(onActionClicked: (String, String) -> Unit) = apply { this.onActionClicked = onActionClicked }

        fun build() = ImageBubbleRendering(state, onImageClicked, onActionClicked)
    }
}

class ImageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = ImageBubbleRendering()
    private val image = ImageView(context)
    private val progress = ProgressBar(context)
    private val actions = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(image)
        addView(progress)
        addView(actions)
        image.setOnClickListener { rendering.state.url?.let { rendering.onImageClicked(it.toString()) } }
    }

    fun update(renderingUpdate: (ImageBubbleRendering) -> ImageBubbleRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        image.contentDescription = state.altText ?: state.accSpokenLabel
        (state.previewUrl ?: state.url)?.let { Picasso.get().load(it).into(image) }
        image.alpha = if (state.isFailed) 0.5f else 1f
        progress.visibility = if (state.isPending) VISIBLE else GONE
        state.progressDrawableColor?.let { progress.indeterminateDrawable?.mutate()?.setTint(it) }
        actions.removeAllViews()
        state.actions?.forEach { action ->
            actions.addView(Button(context).apply {
                text = action.text ?: action.uri
                isEnabled = action.isSupported
                state.actionTextColor?.let { setTextColor(it) }
                state.actionColor?.let { background?.mutate()?.setTint(it) }
                setOnClickListener { rendering.onActionClicked(action.uri, action.type) }
            })
        }
    }
}
