/*
 * Shows currency rates as a list nested inside one row. The item owns an adapter filled with rate
 * items and swaps that adapter into the inner RecyclerView on bind, while spacing is attached
 * once, when the view holder is created.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import app.ui.decor.CurrencySpacing
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockCurrenciesBinding
import app.list.SectionAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AccountBlockCurrenciesItem(
    private val currencies: List<AccountCurrencyItem>
) : BindableItem<ItemAccountBlockCurrenciesBinding>() {

    private val adapter = SectionAdapter()

    override fun bind(binding: ItemAccountBlockCurrenciesBinding, position: Int) {
        // Items are loaded before the swap, so the inner list lays out the current rates as soon
        // as it receives the adapter.
        adapter.setItems(currencies)
        // Passing false keeps the previous adapter's views for recycling instead of removing them.
        binding.currenciesList.swapAdapter(adapter, false)
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockCurrenciesBinding {
        return ItemAccountBlockCurrenciesBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_currencies

    override fun getViewType() = DisplayBlock.CURRENCIES.ordinal

    override fun createViewHolder(itemView: View): GroupieViewHolder<ItemAccountBlockCurrenciesBinding> {
        return super.createViewHolder(itemView).also {
            // Added once per holder, because doing this in bind would add another decoration on
            // every rebind.
            it.binding.currenciesList.addItemDecoration(CurrencySpacing(it.itemView.context))
        }
    }
}
