/*
 * Applies the configured values to matching rows by changing each view's own padding, not by
 * returning item offsets. The rect is never written, so no extra space is reserved around the row.
 * Any adapter is accepted. Each side resolves to its first- or last-specific value, then the
 * general value, then the view's current padding.
 */
package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class TypedPaddingDecoration(
    private val types: List<Int>,
    private val left: Int? = null,
    private val top: Int? = null,
    private val right: Int? = null,
    private val bottom: Int? = null,
    private val leftFirst: Int? = null,
    private val rightLast: Int? = null,
    private val topFirst: Int? = null,
    private val bottomLast: Int? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val adapterPosition = parent.getChildAdapterPosition(view)

        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        val type = adapter.getItemViewType(adapterPosition)

        if (!types.contains(type)) {
            return
        }

        // With an itemCount of 1, position 0 is both first and last, so all four edge-specific
        // values apply.
        val lastPosition = parent.adapter?.itemCount ?: 0
        val isFirst = adapterPosition == 0
        val isLast = adapterPosition == lastPosition - 1

        var start = leftFirst
            ?: left
            ?: view.paddingLeft

        var end = rightLast
            ?: right
            ?: view.paddingRight
        var top = topFirst
            ?: this.top
            ?: view.paddingTop
        var bottom = bottomLast
            ?: this.bottom
            ?: view.paddingBottom

        // Non-first rows ignore leftFirst and topFirst. For example, with leftFirst 8 and left 4,
        // position 0 gets 8 and position 2 gets 4; with left null, position 2 keeps whatever left
        // padding the view already has.
        if (!isFirst) {
            start = left
                ?: view.paddingLeft

            top = this.top
                ?: view.paddingTop
        }
        if (!isLast) {
            end = right
                ?: view.paddingRight

            bottom = this.bottom
                ?: view.paddingBottom
        }

        view.setPadding(
            start,
            top,
            end,
            bottom
        )
    }
}
