/*
 * Renders an IBAN row in a Groupie list. bind formats the upper-cased IBAN label and data.ibanId
 * through a format resource and shows the result in a switcher. It also wires the icon so a tap
 * plays the copied animation on that text and then runs action. unbind clears the icon listener so
 * a recycled view stops calling this item.
 */
package app.transaction

import android.view.View
import android.widget.TextView
import app.ui.getContextColor
import app.ui.setSlideAnimations
import app.ui.showCopiedAnimation
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResStrings
import com.weldano.uirequisites.databinding.ItemTransactionIbanInfoBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder as BindingHolder
import transaction.model.TransactionIbanViewData

class IbanInfoItem(
    private val data: TransactionIbanViewData,
    private val action: () -> Unit
) : BindableItem<ItemTransactionIbanInfoBinding>() {

    override fun getLayout(): Int = LayoutIds.itemTransactionIbanInfo

    override fun getId(): Long {
        // The id is data.hashCode() widened to Long, so items whose data hash alike count as the
        // same row.
        return data.hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): ItemTransactionIbanInfoBinding {
        return ItemTransactionIbanInfoBinding.bind(view)
    }

    override fun bind(binding: ItemTransactionIbanInfoBinding, position: Int) {
        binding.switcher.setSlideAnimations()
        binding.switcher.run {
            // A recycled view's switcher already has children from an earlier bind, so the factory
            // is installed only while it is empty.
            if (childCount == 0) setFactory {
                TextView(binding.root.context).apply {
                    setTextColor(context.getContextColor(ColorIds.switcherTextColor))
                }
            }
        }
        // valueText feeds both the switcher and the copy animation, so both use the same text.
        val valueText = String.format(
            binding.root.context.getString(ResStrings.labelValueFormat),
            binding.root.context.getString(ResStrings.ibanLabel).uppercase(),
            data.ibanId
        )
        binding.switcher.setText(valueText)
        binding.icon.setOnClickListener {
            binding.switcher.showCopiedAnimation(valueText)
            action.invoke()
        }
    }

    override fun unbind(holder: BindingHolder<ItemTransactionIbanInfoBinding>) {
        holder.binding.icon.setOnClickListener(null)
        super.unbind(holder)
    }
}
