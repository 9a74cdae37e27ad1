/*
 * Builds a wallet address info row that reuses the info layout but shows the address in the accent
 * color and the wallet font, and runs the action lambda on tap. The styling and click listener are
 * set once per holder in createViewHolder. The click looks up the holder's current item on each
 * tap, so a reused holder runs the action of its latest item.
 */
package app.transaction.ui

import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.res.ColorIds
import app.res.FontIds
import app.ui.getContextColor
import com.weldano.core.databinding.ItemTransactionInfoBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

class WalletAddressInfoItem(@StringRes titleRes: Int, private val wallet: String, private val action: () -> Unit) :
    TransactionInfoItem(titleRes, wallet) {

    // Shares the info layout, so it needs a view type of its own
    override fun getViewType(): Int = super.getViewType() + 1

    override fun createViewHolder(view: View): GroupieViewHolder<ItemTransactionInfoBinding> {
        val viewHolder = super.createViewHolder(view)

        viewHolder.binding.labelText.setTextColor(getContextColor(view.context, ColorIds.accent))
        viewHolder.binding.labelText.typeface = ResourcesCompat.getFont(view.context, FontIds.wallet_address)

        viewHolder.binding.root.setOnClickListener { (viewHolder.item as? WalletAddressInfoItem)?.action?.invoke() }

        return viewHolder
    }
}
