// Stand-in for the sticky-headers layout manager library's StickyHeadersLinearLayoutManager (com.jay.widget, not served by any
// registry here); written from the app's callers.
package com.jay.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that keeps the header of the section at the top of the list in place:
 * while a following row of its section is under it, the header view is drawn over the top edge and is
 * set up through the adapter's ViewSetup; it is torn down when it is no longer stuck.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    private var stuckHeader: View? = null

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        updateStickyHeader()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollVerticallyBy(dy, recycler, state).also { updateStickyHeader() }

    private fun updateStickyHeader() {
        val children = (0 until childCount).mapNotNull(::getChildAt)
        val headers = children.filter { view ->
            val position = getPosition(view)
            @Suppress("UNCHECKED_CAST")
            position != RecyclerView.NO_POSITION && (adapterOf(view) as? StickyHeaders)?.isStickyHeader(position) == true
        }
        val top = children.minByOrNull { it.top }
        // The header of the top row's section is the last header at or above the top row.
        val header = headers.filter { top != null && getPosition(it) <= getPosition(top) }.maxByOrNull { getPosition(it) }
        val next = headers.filter { top != null && getPosition(it) > getPosition(top) }.minByOrNull { getPosition(it) }
        if (header !== stuckHeader) {
            stuckHeader?.let { view -> setup(view)?.teardownStickyHeaderView(view); view.translationY = 0f; view.translationZ = 0f }
            header?.let { view -> setup(view)?.setupStickyHeaderView(view) }
            stuckHeader = header
        }
        header?.let { view ->
            // Pinned at the top edge, pushed up by the next section's header.
            val pinned = maxOf(0, -view.top).toFloat()
            val limit = next?.let { (it.top - view.height - view.top).toFloat() } ?: pinned
            view.translationY = minOf(pinned, limit)
            // Drawn above the rows it covers without reordering the RecyclerView's children, which the
            // layout manager owns.
            view.translationZ = 1f
        }
    }

    private fun adapterOf(view: View): RecyclerView.Adapter<*>? = (view.parent as? RecyclerView)?.adapter

    private fun setup(view: View): StickyHeaders.ViewSetup? = adapterOf(view) as? StickyHeaders.ViewSetup
}
