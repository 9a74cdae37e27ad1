/*
 * Groupie selector row for a bank account, whose row id is the wrapped currency's id. bind marks
 * the row selected and shows the icon only when it is selected. It shows the subtitle but hides
 * the title, and puts a fixed bank-account string in the balance text.
 */
package app.ui.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemIbanAccountSelectorBinding
import com.xwray.groupie.viewbinding.BindableItem

class BankAccountItem(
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
        binding.subtitleText.visibility = View.VISIBLE
        binding.titleText.visibility = View.GONE
        binding.balanceText.text = binding.root.context.getString(R.string.iban_top_menu_bank_account)
    }

}
