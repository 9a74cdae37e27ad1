/*
 * Groupie selector row for a wallet that shows the wrapped currency's full name as the subtitle
 * and the given description as the title, with the balance line always hidden.
 */
package app.ui.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemWalletSelectorBinding
import com.xwray.groupie.viewbinding.BindableItem

class WalletSelectorItem(
    val currencyWrap: CurrencyWrap,
    private val description: String = "",
    private val isSelected: Boolean,
) : BindableItem<ItemWalletSelectorBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_wallet_selector
    }

    override fun initializeViewBinding(view: View): ItemWalletSelectorBinding {
        return ItemWalletSelectorBinding.bind(view)
    }

    /**
     * Groupie treats rows with the same currency id as the same row across list updates.
     */
    override fun getId(): Long {
        return currencyWrap.id
    }

    override fun bind(binding: ItemWalletSelectorBinding, position: Int) {
        binding.subtitleText.text = currencyWrap.fullName
        binding.titleText.text = description
        binding.root.isSelected = isSelected
        binding.balanceText.visibility = View.GONE
    }
}
