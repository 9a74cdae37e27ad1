/*
 * Renders one saved card as a list row with swiping disabled. The card's label fills the subtitle
 * and its brand picks the avatar logo. Taps are forwarded to the optional callbacks carried by the
 * CardListDisplay, so a row with no callbacks ignores taps.
 */
package app.account.items

import android.view.View
import app.card.format.CardFormat
import app.display.CardListDisplay
import app.display.CardListItemType
import com.weldano.app.R
import com.weldano.core.databinding.ItemCardListBinding
import com.xwray.groupie.viewbinding.BindableItem

class CardListItem(private val card: CardListDisplay) : BindableItem<ItemCardListBinding>() {

    override fun getLayout() = R.layout.item_card_list
    /**
     * The view type is the enum ordinal, so reordering CardListItemType changes the id the adapter
     * uses to match recycled views.
     */
    override fun getViewType() = CardListItemType.CARD_ITEM.ordinal
    override fun initializeViewBinding(view: View) = ItemCardListBinding.bind(view)

    override fun bind(binding: ItemCardListBinding, position: Int) {
        binding.root.setSwipeable(false)
        binding.subtitleText.setText(card.label)

        // Listeners are reset on every bind, so a recycled view calls back with this row's card
        // and not a previous one.
        binding.contentLayout.setOnClickListener {
            card.clickAction?.invoke(card)
        }

        binding.titleText.setOnClickListener {
            card.deleteAction?.invoke(card)
        }

        // Only VISA and MASTERCARD set a logo; other brands clear the image.
        when (card.brand) {
            CardFormat.VISA -> binding.avatarImage.setImageResource(R.drawable.img_logo_visa)
            CardFormat.MASTERCARD -> binding.avatarImage.setImageResource(R.drawable.img_logo_mastercard)
            else -> binding.avatarImage.setImageDrawable(null)
        }
    }
}
