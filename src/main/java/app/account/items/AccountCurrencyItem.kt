/*
 * One row of the currency list, showing the model's currency code and its preformatted price. No
 * formatting or tap handling happens here.
 */
package app.account.items

import android.view.View
import app.display.CurrencyRateDisplay
import app.display.ItemKind
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountCurrencyBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountCurrencyItem(
    private val model: CurrencyRateDisplay
) : BindableItem<ItemAccountCurrencyBinding>() {

    override fun bind(binding: ItemAccountCurrencyBinding, position: Int) {
        binding.textTwo.text = model.currencyCode
        binding.textThree.text = model.formattedPrice
    }

    override fun initializeViewBinding(view: View): ItemAccountCurrencyBinding {
        return ItemAccountCurrencyBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_currency

    /**
     * ItemKind.CURRENCY types this row within the nested currencies adapter, apart from the
     * DisplayBlock types of the outer list.
     */
    override fun getViewType() = ItemKind.CURRENCY.ordinal
}
