/*
 * Shows one linked card row in a Groupie list, or a shimmering placeholder when no card is given.
 * Each bind first hides both view groups, then shows either the placeholder details group or the
 * card group with its icon, name and type label.
 */
package payment

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import com.weldano.app.R
import com.weldano.core.databinding.ItemLinkedCardBinding
import com.weldano.models.entity.Card

class LinkedCardItem(
    val card: Card? = null
) : BindableItem<ItemLinkedCardBinding>() {

    override fun bind(binding: ItemLinkedCardBinding, position: Int) {
        binding.group.visibility = View.INVISIBLE
        binding.detailsGroup.visibility = View.GONE

        // A null card is the loading state. The image and the click listener are cleared so that a
        // recycled row keeps nothing from an earlier card.
        if (card == null) {
            binding.detailsGroup.visibility = View.VISIBLE
            binding.shimmer.showShimmer(true)

            binding.image.setImageDrawable(null)
            binding.root.setOnClickListener(null)
            return
        }

        binding.shimmer.hideShimmer()
        binding.group.visibility = View.VISIBLE

        binding.image.setImageResource(R.drawable.ic_card_circle)

        binding.titleText.setText(card.name())
        binding.subtitleText.setText(card.type().label())
    }

    override fun initializeViewBinding(view: View) =
        ItemLinkedCardBinding.bind(view)

    /**
     * Cards are identified by their date in milliseconds. A placeholder falls back to Groupie's
     * default id.
     */
    override fun getId(): Long =
        card?.date()?.millis ?: super.getId()

    override fun getLayout(): Int =
        R.layout.item_linked_card
}
