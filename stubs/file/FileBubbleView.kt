// Stand-in for the support-chat SDK's UI: a message bubble holding a file, with its name and size.
package file

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class FileBubbleState(
    val fileName: String = "",
    val fileSize: Long = 0,
    @ColorInt val textColor: Int? = null,
    @ColorInt val iconColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @DrawableRes val backgroundDrawable: Int? = null,
)

class FileBubbleRendering(val state: FileBubbleState = FileBubbleState(), val onClick: () -> Unit = {}) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: FileBubbleRendering) {
        private var state = rendering.state
        private var onClick = rendering.onClick

        fun state(update: (FileBubbleState) -> FileBubbleState) = apply { state = update(state) }

        fun onClick(onClick: () -> Unit) = apply { this.onClick = onClick }

        fun build() = FileBubbleRendering(state, onClick)
    }
}

class FileBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = FileBubbleRendering()
    private val name = TextView(context)
    private val size = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(size)
        setOnClickListener { rendering.onClick() }
    }

    fun update(renderingUpdate: (FileBubbleRendering) -> FileBubbleRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        name.text = state.fileName
        size.text = Formatter.formatShortFileSize(context, state.fileSize)
        state.textColor?.let { name.setTextColor(it) }
        state.iconColor?.let { size.setTextColor(it) }
        state.backgroundDrawable?.let { setBackgroundResource(it) }
        state.backgroundColor?.let { background?.mutate()?.setTint(it) }
    }
}
