/*
 * An item decoration that adds right spacing only after the adapter's final item. The spacing is
 * read once from a dimension resource, in pixels.
 */
package carousel

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.state.DefaultValues

internal class CarouselSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var spacing: Int =
        context.resources.getDimensionPixelSize(DefaultValues.carouselSpacingDimen)

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without an adapter there is no item count, so no offset is set.
        val adapter = parent.adapter ?: return
        val layoutPosition = parent.getChildAdapterPosition(view)
        // With 3 items, only position 2 gets right = spacing, and the other offsets are left
        // unchanged.
        if (layoutPosition == adapter.itemCount - 1) rect.right = spacing
    }
}
