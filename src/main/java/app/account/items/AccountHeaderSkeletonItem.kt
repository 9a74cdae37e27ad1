/*
 * Placeholder for the header row, where the binding root is itself the shimmer layout. With no
 * getViewType override, the item takes the library default view type.
 */
package app.account.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountHeaderSkeletonBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountHeaderSkeletonItem : BindableItem<ItemAccountHeaderSkeletonBinding>() {

    override fun bind(binding: ItemAccountHeaderSkeletonBinding, position: Int) {
        binding.root.setShimmering(true)
    }

    override fun initializeViewBinding(view: View): ItemAccountHeaderSkeletonBinding {
        return ItemAccountHeaderSkeletonBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_header_skeleton
}
