/*
 * A linear snap helper that stops snapping once the carousel reaches either end. It uses its own
 * layout manager rather than the argument.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

internal class CarouselSnapHelper(private val layoutManager: LinearLayoutManager) : LinearSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // For example, with 5 items and item 4 last visible, 5 - 1 == 4, so null is returned and
        // no snap happens.
        return if (this.layoutManager.findFirstVisibleItemPosition() == 0 ||
                this.layoutManager.itemCount - 1 == this.layoutManager.findLastVisibleItemPosition()
        ) {
            null
        } else {
            super.findSnapView(layoutManager)
        }
    }

}
