/*
 * Renders the footer row: a name shown in a text switcher and two image buttons. firstImage plays
 * the copied animation on the formatted name and then runs actionCopy, while secondImage runs
 * actionReport. unbind detaches both listeners before the base unbind, so recycled views do not
 * call back into this item.
 */
package app.transaction

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.ui.getContextColor
import app.ui.setSlideAnimations
import app.ui.showCopiedAnimation
import app.res.ColorIds
import app.res.LayoutIds
import app.res.ResStrings
import com.weldano.uirequisites.databinding.ItemTransactionFooterBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder as BindingHolder

class TransactionFooterItem(
    private val name: String,
    private val actionCopy: () -> Unit,
    private val actionReport: () -> Unit
) : BindableItem<ItemTransactionFooterBinding>() {

    override fun getLayout(): Int = LayoutIds.itemTransactionFooter

    override fun getId(): Long {
        // The id is name.hashCode() as Long, so two footers with the same name get the same id.
        return name.hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): ItemTransactionFooterBinding {
        return ItemTransactionFooterBinding.bind(view)
    }

    override fun bind(binding: ItemTransactionFooterBinding, position: Int) {
        // The format resource takes the upper-cased footer label first and the name second.
        val valueText = String.format(
            binding.root.context.getString(ResStrings.labelValueFormat),
            binding.root.context.getString(ResStrings.footerNameLabel).uppercase(),
            name
        )
        binding.switcher.run {
            // The factory is installed only while the switcher is empty, because a rebound view
            // already holds its TextViews. These TextViews are single-line and end long names with
            // an ellipsis.
            if (childCount == 0) setFactory {
                TextView(context).apply {
                    isSingleLine = true
                    setTextColor(context.getContextColor(ColorIds.switcherTextColor))
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            setText(valueText)
        }
        binding.firstImage.setOnClickListener {
            binding.switcher.showCopiedAnimation(valueText)
            actionCopy.invoke()
        }
        binding.secondImage.setOnClickListener {
            actionReport.invoke()
        }

        binding.switcher.setSlideAnimations()

    }

    override fun unbind(holder: BindingHolder<ItemTransactionFooterBinding>) {
        holder.binding.firstImage.setOnClickListener(null)
        holder.binding.secondImage.setOnClickListener(null)
        super.unbind(holder)
    }
}
