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

    private var chosenTop = false
    private var chosenBottom = false

    /** Chooses the sides ([isTopApplied], [isBottomApplied]) that [handling] then pads with applyInsets. */
    fun configure(isTopApplied: Boolean = false, isBottomApplied: Boolean = false, handling: EdgeToEdge.() -> Unit = {}) {
        chosenTop = isTopApplied
        chosenBottom = isBottomApplied
        handling()
    }

    /** Chooses the sides [handling] may pad; it is given this EdgeToEdge. */
    fun sides(top: Boolean = false, bottom: Boolean = false, handling: (EdgeToEdge) -> Unit = {}) {
        chosenTop = top
        chosenBottom = bottom
        handling(this)
    }

    /** Pads the chosen sides by the system bars. */
    fun applyInsets() {
        top = chosenTop
        bottom = chosenBottom
    }

    /** Pads the chosen bottom side by the navigation bar. */
    fun applyNavigationBarsPadding() {
        bottom = chosenBottom
    }

    /** Stops the insets here once the view has taken its padding. */
    fun consume() {
        consumed = true
    }
}
