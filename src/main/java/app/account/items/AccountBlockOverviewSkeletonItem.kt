/*
 * Placeholder for the overview block: binding starts the shimmer on its layout, and the
 * OVERVIEW_SKELETON view type keeps it in a recycling pool separate from the loaded overview row.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockOverviewSkeletonBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountBlockOverviewSkeletonItem : BindableItem<ItemAccountBlockOverviewSkeletonBinding>() {

    override fun bind(binding: ItemAccountBlockOverviewSkeletonBinding, position: Int) {
        binding.shimmerLayout.setShimmering(true)
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockOverviewSkeletonBinding {
        return ItemAccountBlockOverviewSkeletonBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_overview_skeleton

    override fun getViewType() = DisplayBlock.OVERVIEW_SKELETON.ordinal
}
