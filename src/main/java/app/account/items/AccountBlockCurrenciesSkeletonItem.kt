/*
 * Placeholder row for the currencies block that starts its shimmer when bound. Unlike the cards
 * and header placeholders, it declares a DisplayBlock view type, so it is recycled apart from the
 * loaded currencies row.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockCurrenciesSkeletonBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountBlockCurrenciesSkeletonItem : BindableItem<ItemAccountBlockCurrenciesSkeletonBinding>() {

    override fun bind(binding: ItemAccountBlockCurrenciesSkeletonBinding, position: Int) {
        binding.shimmerLayout.setShimmering(true)
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockCurrenciesSkeletonBinding {
        return ItemAccountBlockCurrenciesSkeletonBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_currencies_skeleton

    override fun getViewType() = DisplayBlock.CURRENCIES_SKELETON.ordinal
}
