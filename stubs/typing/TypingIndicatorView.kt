// Stand-in for the support-chat SDK's UI: the three dots shown while an agent is typing.
package typing

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt

data class TypingIndicatorState(@ColorInt val primaryColor: Int? = null, @ColorInt val secondaryColor: Int? = null)

class TypingIndicatorRendering(val state: TypingIndicatorState = TypingIndicatorState()) {
    fun toBuilder() = Builder(this)

    class Builder(rendering: TypingIndicatorRendering) {
        private var state = rendering.state

        fun state(update: (TypingIndicatorState) -> TypingIndicatorState) = apply { state = update(state) }

        fun build() = TypingIndicatorRendering(state)
    }
}

class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var rendering = TypingIndicatorRendering()
    private val dots = List(3) { index ->
        View(context).also { dot ->
            val size = (8 * resources.displayMetrics.density).toInt()
            addView(dot, LayoutParams(size, size).apply { marginEnd = size / 2 })
            // Each dot fades in and out a little after the one before it.
            ObjectAnimator.ofFloat(dot, View.ALPHA, 1f, 0.3f).apply {
                duration = 600
                startDelay = index * 200L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
    }

    fun update(renderingUpdate: (TypingIndicatorRendering) -> TypingIndicatorRendering) {
        rendering = renderingUpdate(rendering)
        val state = rendering.state
        dots.forEach { dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                state.primaryColor?.let { setColor(it) }
            }
        }
        state.secondaryColor?.let { setBackgroundColor(it) }
    }
}
