/*
 * Shows a tappable text row labelled from a string resource, where a tap runs the required action.
 * The resource id doubles as the row id. The listener is set in bind and cleared in unbind.
 */
package app.portfolio.items

import android.view.View
import androidx.annotation.StringRes
import com.weldano.app.R
import com.weldano.core.databinding.ItemPortfolioActionBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import wallet.display.ListItemType

class PortfolioActionItem(
    @StringRes private val textRes: Int,
    private val action: () -> Unit
) : BindableItem<ItemPortfolioActionBinding>() {

    private fun onActionClick(view: View) {
        action.invoke()
    }

    override fun bind(binding: ItemPortfolioActionBinding, position: Int) {
        binding.apply {
            root.setOnClickListener { onActionClick(it) }
            // The text is resolved through the root view's resources and then set as a plain
            // string.
            actionText.setText(binding.root.resources.getString(textRes))
        }
    }

    override fun initializeViewBinding(view: View): ItemPortfolioActionBinding =
        ItemPortfolioActionBinding.bind(view)

    override fun getViewType(): Int = ListItemType.WALLET_ACTION_ITEM.ordinal

    override fun getLayout(): Int = R.layout.item_portfolio_action

    /**
     * Two action rows built with the same string resource get the same id.
     */
    override fun getId(): Long = textRes.toLong()

    override fun unbind(viewHolder: GroupieViewHolder<ItemPortfolioActionBinding>) {
        // Clearing the listener ensures a recycled view no longer holds or triggers this item's
        // action.
        viewHolder.root.setOnClickListener(null)
        super.unbind(viewHolder)
    }

}
