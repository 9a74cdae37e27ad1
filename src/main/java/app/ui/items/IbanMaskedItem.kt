/*
 * Groupie selector row showing an account's full name and, when a description is given, its last
 * four characters after a bullet. It shares its layout with the bank account row but hides the
 * subtitle instead of the title.
 */
package app.ui.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemIbanAccountSelectorBinding
import com.xwray.groupie.viewbinding.BindableItem

class IbanMaskedItem(
    val currencyWrap: CurrencyWrap,
    private val description: String = "",
    private val isSelected: Boolean,
) : BindableItem<ItemIbanAccountSelectorBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_iban_account_selector
    }

    override fun initializeViewBinding(view: View): ItemIbanAccountSelectorBinding {
        return ItemIbanAccountSelectorBinding.bind(view)
    }

    override fun getId(): Long {
        return currencyWrap.id
    }

    override fun bind(binding: ItemIbanAccountSelectorBinding, position: Int) {
        binding.root.isSelected = isSelected
        binding.iconView.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.subtitleText.visibility = View.GONE
        binding.balanceText.text = currencyWrap.fullName
        // takeLast keeps at most four characters, so "ABCD12345678" becomes "• 5678"; a shorter
        // description appears whole after the bullet.
        binding.titleText.text = String.format(
            "\u2022 %s",
            description.takeLast(4)
        )
        binding.titleText.visibility = if (description.isBlank()) View.GONE else View.VISIBLE
    }


}
