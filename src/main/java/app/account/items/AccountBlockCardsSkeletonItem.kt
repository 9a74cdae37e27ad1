/*
 * Placeholder row shown in place of the cards block, and binding turns on its shimmer animation.
 * It does not override getViewType, so its view type follows the library default rather than a
 * DisplayBlock value.
 */
package app.account.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockCardsSkeletonBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountBlockCardsSkeletonItem : BindableItem<ItemAccountBlockCardsSkeletonBinding>() {

    override fun bind(binding: ItemAccountBlockCardsSkeletonBinding, position: Int) {
        binding.shimmerLayout.setShimmering(true)
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockCardsSkeletonBinding {
        return ItemAccountBlockCardsSkeletonBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_cards_skeleton
}
