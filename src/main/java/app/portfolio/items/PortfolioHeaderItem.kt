/*
 * Shows a section header whose text comes straight from a string resource. It implements
 * SectionHeaderItem.
 */
package app.portfolio.items

import android.view.View
import androidx.annotation.StringRes
import com.weldano.app.R
import com.weldano.core.databinding.ItemPortfolioHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ListItemType
import wallet2.SectionHeaderItem

class PortfolioHeaderItem(@StringRes private val titleRes: Int) :
    BindableItem<ItemPortfolioHeaderBinding>(), SectionHeaderItem {
    override fun bind(binding: ItemPortfolioHeaderBinding, position: Int) {
        // The binding's root view is itself the text view.
        binding.root.setText(titleRes)
    }

    override fun initializeViewBinding(view: View): ItemPortfolioHeaderBinding = ItemPortfolioHeaderBinding.bind(view)

    override fun getViewType(): Int = ListItemType.WALLET_HEADER_ITEM.ordinal

    override fun getLayout(): Int = R.layout.item_portfolio_header

    /**
     * The id is the string resource, so headers with the same title share an id.
     */
    override fun getId(): Long = titleRes.toLong()

}
