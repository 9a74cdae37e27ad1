/*
 * Shows one string resource as a header row in a Groupie list, defaulting to the recent-wallets
 * title.
 */
package wallet.ui.header

import android.view.View
import androidx.annotation.StringRes
import com.weldano.app.R
import com.weldano.core.databinding.ItemHeaderRecentWalletBinding
import com.xwray.groupie.viewbinding.BindableItem

class RecentWalletHeaderItem(
    @StringRes private val titleRes: Int = R.string.profile_recent_wallets_title,
) : BindableItem<ItemHeaderRecentWalletBinding>() {

    override fun bind(
        binding: ItemHeaderRecentWalletBinding,
        position: Int,
    ) {
        // The binding's root accepts setText, so the root view itself shows the title.
        binding.root.setText(titleRes)
    }

    override fun initializeViewBinding(view: View): ItemHeaderRecentWalletBinding {
        return ItemHeaderRecentWalletBinding.bind(view)
    }

    override fun getId(): Long {
        // The resource id is also the item id, so two headers with the same title count as the
        // same item.
        return titleRes.toLong()
    }

    override fun getLayout(): Int {
        return R.layout.item_header_recent_wallet
    }
}
