/*
 * Groupie adapter that treats SectionHeaderItem rows as sticky headers. It raises a header's
 * elevation to 8 while the header is stuck and resets it to 0 when the header is released.
 */
package app.limits

import android.view.View
import androidx.core.view.ViewCompat
import wallet2.SectionHeaderItem
import com.jay.widget.StickyHeaders
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class TransactionLimitsAdapter : GroupAdapter<GroupieViewHolder>(),
    StickyHeaders,
    StickyHeaders.ViewSetup {

    override fun isStickyHeader(position: Int): Boolean {
        val item = getItem(position)
        return item is SectionHeaderItem
    }

    override fun setupStickyHeaderView(view: View?) {
        // A null view is ignored, so both callbacks return without touching elevation.
        if (view == null) {
            return
        }
        ViewCompat.setElevation(view, 8.0f)
    }

    override fun teardownStickyHeaderView(view: View?) {
        if (view == null) {
            return
        }
        ViewCompat.setElevation(view, 0.0f)
    }
}
