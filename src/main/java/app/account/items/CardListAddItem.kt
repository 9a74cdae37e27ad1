/*
 * Add-card row for the card list screen. Unlike AccountAddCardItem its action is required, and its
 * view type comes from CardListItemType rather than DisplayBlock.
 */
package app.account.items

import android.view.View
import app.display.CardListItemType
import com.weldano.app.R
import com.weldano.core.databinding.ItemCardListAddBinding
import com.xwray.groupie.viewbinding.BindableItem

class CardListAddItem(
    private val action: () -> Unit
) : BindableItem<ItemCardListAddBinding>() {

    override fun bind(binding: ItemCardListAddBinding, position: Int) {
        binding.root.setOnClickListener { action.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemCardListAddBinding {
        return ItemCardListAddBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_card_list_add

    override fun getViewType() = CardListItemType.ADD_CARD.ordinal
}
