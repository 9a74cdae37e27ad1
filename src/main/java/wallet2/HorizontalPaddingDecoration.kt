/*
 * Gives every adapter-bound child the same left and right padding and keeps its top and bottom
 * padding.
 */
package wallet2

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class HorizontalPaddingDecoration(
    @Px private val horizontalPadding: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views without an adapter position keep their padding.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

        // Padding is set on the child itself and outRect is not touched, so the space falls inside
        // the child's own bounds.
        view.setPadding(
            horizontalPadding,
            view.paddingTop,
            horizontalPadding,
            view.paddingBottom
        )
    }
}
