/*
 * Binds one saved card in the cards grid: its label, a brand logo and a tap that hands the card's
 * own model back to its action.
 */
package app.account.items

import android.view.View
import app.card.format.CardFormat
import app.display.AccountCardDisplay
import app.display.ItemKind
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountCardBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountCardItem(
    private val model: AccountCardDisplay
) : BindableItem<ItemAccountCardBinding>() {

    override fun bind(binding: ItemAccountCardBinding, position: Int) {
        binding.cardText.text = model.label
        // The action receives the whole model, so one shared callback can tell which card was
        // tapped. A null action makes the tap do nothing.
        binding.root.setOnClickListener { model.action?.invoke(model) }
        // Only VISA and MASTERCARD set a logo; other formats clear the image.
        when (model.brand) {
            CardFormat.VISA -> binding.cardImage.setImageResource(R.drawable.img_logo_visa)
            CardFormat.MASTERCARD -> binding.cardImage.setImageResource(R.drawable.img_logo_mastercard)
            else -> binding.cardImage.setImageDrawable(null)
        }
    }

    override fun initializeViewBinding(view: View): ItemAccountCardBinding {
        return ItemAccountCardBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_card

    /**
     * The view type comes from ItemKind rather than DisplayBlock, because this row lives inside
     * the nested cards adapter.
     */
    override fun getViewType() = ItemKind.CARD.ordinal
}
