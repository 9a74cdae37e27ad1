/*
 * Groupie adapter that also reports SectionHeaderItem rows to the StickyHeaders layout as sticky
 * headers. While pinned, a header gets the sticky background color and a 4f elevation, and
 * teardown clears both the background and the elevation.
 */
package app.base

import android.view.View
import app.res.ColorIds
import app.ui.getContextColor
import com.jay.widget.StickyHeaders
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import wallet2.SectionHeaderItem

class HighlightItemDelegate : GroupAdapter<GroupieViewHolder>(), StickyHeaders,
    StickyHeaders.ViewSetup{

    override fun isStickyHeader(position: Int): Boolean {
        return getItem(position) is SectionHeaderItem
    }

    override fun setupStickyHeaderView(itemView: View?) {
        // Both hooks ignore a null view.
        if (itemView === null)
            return

        itemView.setBackgroundColor(
            itemView.context.getContextColor(
                ColorIds.stickyHeaderBackground
            )
        )
        itemView.elevation = 4f

    }

    override fun teardownStickyHeaderView(itemView: View?) {
        if (itemView === null)
            return

        itemView.background = null
        itemView.elevation = 0f

    }

    /** Shows the rows of [section] through this adapter. */
    fun setAdapter(section: Group) = add(section)

    /**
     * Hands the listener to Groupie's item click handling for all rows.
     */
    fun setOnClick(listener: OnItemClickListener) = setOnItemClickListener(listener)
}
