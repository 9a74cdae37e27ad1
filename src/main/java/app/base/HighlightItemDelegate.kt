package app.base

import android.view.View
import app.res.ColorIds
import app.ui.getContextColor
import com.jay.widget.StickyHeaders
import wallet2.SectionHeaderItem

class HighlightItemDelegate : ne.e_2<ne.i_2>(), StickyHeaders,
    StickyHeaders.ViewSetup{

    override fun isStickyHeader(position: Int): Boolean {
        // Positions where m() yields a SectionHeaderItem stick as headers.
        return m(position) is SectionHeaderItem
    }

    override fun setupStickyHeaderView(itemView: View?) {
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

        // Reverses the background and elevation set in setupStickyHeaderView.
        itemView.background = null
        itemView.elevation = 0f

    }
}
