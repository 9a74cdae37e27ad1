/*
 * Groupie row for a payment card that also serves as a loading placeholder. Without a card it
 * shows a shimmer and the bottom divider. With a card it stops the shimmer and shows the card's
 * format name with the last four digits of its number. The row id is the card's creation time in
 * milliseconds, falling back to Groupie's default id when there is no card.
 */
package app.ui.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemPaymentCardBinding
import com.weldano.models.entity.Card
import com.xwray.groupie.viewbinding.BindableItem

class PaymentCardItem(val card: Card? = null) : BindableItem<ItemPaymentCardBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_payment_card
    }

    override fun initializeViewBinding(view: View): ItemPaymentCardBinding {
        return ItemPaymentCardBinding.bind(view)
    }

    override fun getId(): Long {
        return card?.getCreatedAt()?.millis ?: super.getId()
    }

    private var onCardClick: ((card: Card) -> Unit)? = null

    override fun bind(binding: ItemPaymentCardBinding, position: Int) {
        // Visibility is reset first so that a recycled view bound earlier in the other state keeps
        // neither its title nor its divider.
        binding.titleText.visibility = View.INVISIBLE
        binding.bottomDivider.visibility = View.GONE
        card?.let {
            onCardClick?.let { onCardClick ->
                binding.root.setOnClickListener { view: View -> handleClick(onCardClick, it, view) }
            }
        }

        if (card != null) {
            val maskedNumber =
                binding.root.context.getString(
                    R.string.recent_iban_transaction,
                    card.getFormat().formatName,
                    card.getNumber().takeLast(4)
                )
            binding.shimmer.hideShimmer()
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = maskedNumber
        } else {
            binding.bottomDivider.visibility = View.VISIBLE
            binding.shimmer.showShimmer(true)
        }
    }

    private fun handleClick(action: ((card: Card) -> Unit), card: Card, view: View) {
        action.invoke(card)
    }
}
