/*
 * Supplies the row for adding a card: a Groupie item that inflates the add-card layout, binds it
 * through view binding and reports taps through an optional callback.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountAddCardBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountAddCardItem(
    private val action: (() -> Unit)? = null
) : BindableItem<ItemAccountAddCardBinding>() {

    override fun bind(binding: ItemAccountAddCardBinding, position: Int) {
        // The listener is set even when action is null, and the safe call then makes a tap do
        // nothing.
        binding.root.setOnClickListener { action?.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemAccountAddCardBinding {
        return ItemAccountAddCardBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_add_card

    /**
     * The view type is the DisplayBlock ordinal, so rows of the same block share recycled views.
     */
    override fun getViewType() = DisplayBlock.ADD_CARD.ordinal
}
