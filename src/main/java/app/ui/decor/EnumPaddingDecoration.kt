package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the views of the given types themselves, where the margin decorations offset them. A side
 * left null keeps the view's own padding. Matching uses ordinals, so it works only where the
 * adapter uses ordinals as view types.
 */
open class EnumPaddingDecoration<T : Enum<*>>(
    types: List<T>,
    private val left: Int? = null,
    private val top: Int? = null,
    private val right: Int? = null,
    private val bottom: Int? = null
) : RecyclerView.ItemDecoration() {

    private val types: List<Int> = types.map { it.ordinal }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val type = parent.adapter?.getItemViewType(position) ?: return
        if (type !in types) return
        view.setPadding(
            left ?: view.paddingLeft,
            top ?: view.paddingTop,
            right ?: view.paddingRight,
            bottom ?: view.paddingBottom
        )
    }
}
