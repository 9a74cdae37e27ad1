package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Lets a view draw under the system bars: the sides chosen in [block] get the bars' size added to
 * the padding the view had when this was called, so repeated inset passes never stack.
 */
fun View.applyEdgeToEdge(block: EdgeToEdge.() -> Unit) {
    val edgeToEdge = EdgeToEdge().apply(block)
    val start = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            start[0],
            start[1] + if (edgeToEdge.top) bars.top else 0,
            start[2],
            start[3] + if (edgeToEdge.bottom) bars.bottom else 0,
        )
        // A consuming view keeps the insets from the views after it.
        if (edgeToEdge.consumed) WindowInsetsCompat.CONSUMED else insets
    }
    ViewCompat.requestApplyInsets(this)
}

class EdgeToEdge internal constructor() {
    internal var top = false
    internal var bottom = false
    internal var consumed = false

    /** Pads the view by the status bar ([top]) and the navigation bar ([bottom]). */
    fun configureDefaults(top: Boolean = false, bottom: Boolean = false, handling: EdgeToEdge.() -> Unit = {}) {
        this.top = top
        this.bottom = bottom
        handling()
    }

    /** Stops the insets here once the view has taken its padding. */
    fun consume() {
        consumed = true
    }
}
