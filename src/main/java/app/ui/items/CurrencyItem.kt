/*
 * Groupie list row that shows one currency, looking up its symbol and display name in
 * CurrencyResources by currency code and joining them into a single localized label.
 */
package app.ui.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemCurrencyBinding
import app.manager.CurrencyResources
import com.xwray.groupie.viewbinding.BindableItem

class CurrencyItem(
    val currencyWrap: CurrencyWrap,
    private val description: String = ""
) : BindableItem<ItemCurrencyBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_currency
    }

    override fun initializeViewBinding(view: View): ItemCurrencyBinding {
        return ItemCurrencyBinding.bind(view)
    }

    override fun bind(binding: ItemCurrencyBinding, position: Int) {
        // The string resource takes two arguments in this order: the symbol first, then the
        // display name, both derived from the same currency code.
        binding.label.text = binding.root.context.getString(
            R.string.recent_iban_transaction,
            CurrencyResources.getSymbol2(currencyWrap.currency.code),
            CurrencyResources.getDisplayName2(currencyWrap.currency.code)
        )
    }

}
