/*
 * Shows the account's cards as a grid nested inside one row: the outer row hosts a RecyclerView,
 * and the item's own adapter holds the given card items. The adapter lives as long as this item.
 * Spacing is added once per view holder, and each bind reattaches the adapter, sets the column
 * count and loads the cards.
 */
package app.account.items

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.display.DisplayBlock
import app.ui.decor.CardSpacing
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockCardsBinding
import app.list.SectionAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AccountBlockCardsItem(
    private val cards: List<AccountCardItem>
) : BindableItem<ItemAccountBlockCardsBinding>() {

    /**
     * One adapter per item instance, reused across binds of that item.
     */
    private val adapter = SectionAdapter()

    override fun bind(binding: ItemAccountBlockCardsBinding, position: Int) {
        binding.root.adapter = adapter
        (binding.root.layoutManager as GridLayoutManager).spanCount = if (cards.size != 1) 2 else 1
        adapter.setItems(cards)
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockCardsBinding {
        return ItemAccountBlockCardsBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_cards

    override fun getViewType() = DisplayBlock.CARDS.ordinal

    /**
     * Spacing is added here rather than in bind because a holder is created once but bound many
     * times, and adding it in bind would stack another decoration on every rebind.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder<ItemAccountBlockCardsBinding> {
        return super.createViewHolder(itemView).also {
            it.binding.root.addItemDecoration(CardSpacing(it.itemView.context))
        }
    }
}
