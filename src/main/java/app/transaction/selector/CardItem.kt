/*
 * Shows a card row in the transaction selector, or a shimmering placeholder while no card is
 * present; the title text depends on the transaction type and on whether the row is first.
 */
package app.transaction.selector

import android.view.View
import app.exchange.Empty
import app.exchange.EmptyValue
import app.exchange.NonInstantiableBase
import app.res.DrawableIds
import app.res.StringIds
import com.weldano.core.databinding.ItemTransactionSelectorBinding
import com.weldano.models.entity.Card

class CardItem(
    val card: Card?,
    private val transactionType: NonInstantiableBase
) : BaseSelectorItem(DrawableIds.card_icon) {

    override fun bind(binding: ItemTransactionSelectorBinding, position: Int) {
        super.bind(binding, position)
        // Both groups are reset first because row views are reused and may still hold the previous
        // item's state.
        binding.selectorGroup.visibility = View.INVISIBLE
        binding.loadingGroup.visibility = View.GONE
        if (card == null) {
            binding.loadingGroup.visibility = View.VISIBLE
            binding.shimmerLayout.showShimmer(true)
            binding.iconView.setImageDrawable(null)
            binding.iconView.setBackgroundResource(DrawableIds.card_placeholder_background)
            return
        }
        binding.shimmerLayout.hideShimmer()
        binding.selectorGroup.visibility = View.VISIBLE
        binding.iconView.background = null

        // With no else branch, only Empty and EmptyValue are handled; for example, Empty at
        // position 0 uses card_title_first_empty, and Empty at position 2 uses card_title.
        binding.titleText.text = when (transactionType) {
            is Empty -> {
                if (position == 0)
                    binding.root.resources.getString(StringIds.card_title_first_empty, card.displayName())
                else
                    binding.root.resources.getString(StringIds.card_title, card.displayName())
            }
            is EmptyValue -> {
                if (position == 0)
                    binding.root.resources.getString(StringIds.card_title_first_value, card.displayName())
                else
                    binding.root.resources.getString(StringIds.card_title, card.displayName())
            }
        }
    }

    override fun initializeViewBinding(view: View) = ItemTransactionSelectorBinding.bind(view)

    override fun getId(): Long {
        // The card's creation time in milliseconds serves as the id; a null card or date falls
        // back to the base id.
        return card?.createdAt?.toDate()?.time ?: super.getId()
    }
}
