/*
 * Paints a drawable along the bottom edge of rows whose view type is in types, for lists backed by
 * a GroupAdapter. getItemOffsets screens rows and then defers to the base implementation, which
 * reserves no space, so the line is painted inside the row's own bounds. onDraw walks the attached
 * children, looks up each child's view type through the adapter, and sizes the drawable from the
 * parent's drawable area and the child's decorated bottom. Nothing is drawn when there is no
 * layout manager or no drawable.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import kotlin.math.roundToInt

open class TypedDividerDecoration(
    private val types: List<Int>,
    private val drawable: Drawable? = null
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The rect is cleared first, so each early return below leaves the row with no offset.
        rect.setEmpty()
        val adapter = parent.adapter as? GroupAdapter<*> ?: return
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val type = adapter.getItemViewType(adapterPosition)
        if (!types.contains(type)) {
            return
        }
        // The last adapter position is excluded here; onDraw instead skips the last attached
        // child, which is not always the same row.
        if (adapterPosition == adapter.itemCount - 1) {
            return
        }
        super.getItemOffsets(rect, view, parent, state)
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val drawable = drawable
        if (!(parent.layoutManager == null || drawable == null)) {
            canvas.save()
            val rect = Rect()
            var endX: Int
            var left: Int
            // With clipToPadding, the line spans only the padded area and drawing is clipped to
            // it; otherwise it spans the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                endX = parent.width - parent.paddingRight
                canvas.clipRect(
                    left,
                    parent.paddingTop,
                    endX,
                    parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                endX = parent.width
            }
            // The loop stops before the last attached child, so the bottom-most visible view gets
            // no line from this pass.
            val variableRef = parent.childCount - 1
            // Restoring before the return keeps the canvas save above balanced.
            val adapter = parent.adapter as? GroupAdapter<*> ?: run {
                canvas.restore()
                return
            }
            for (pos in 0 until variableRef) {
                val view = parent.getChildAt(pos)
                val adapterPosition = parent.getChildAdapterPosition(view)
                if (!(adapterPosition == RecyclerView.NO_POSITION)) {
                    val type = adapter.getItemViewType(adapterPosition)
                    if (types.contains(type)) {
                        parent.getDecoratedBoundsWithMargins(
                            view,
                            rect
                        )
                        // Adding translationY keeps the line on a row that is being animated. For
                        // example, a bounds bottom of 200 and a translationY of 3.6 give 204, and
                        // a 2 px drawable then spans 202 to 204.
                        val bottom =
                            rect.bottom + view.translationY.roundToInt()
                        val top = bottom - drawable.intrinsicHeight
                        drawable.setBounds(
                            left,
                            top,
                            endX,
                            bottom
                        )
                        drawable.draw(canvas)
                    }
                }
            }
            canvas.restore()
        }
    }
}
