/*
 * Shows a single "expand" row that displays either a label or a progress bar, depending on the
 * loading flag passed at construction. The 5-argument bind stores the adapter's click listener on
 * the item. The card's click handler is attached once in createViewHolder and forwards to that
 * stored listener. Clicks are dropped while the progress bar is visible, so a load in progress
 * cannot be triggered again.
 */
package app.limits2

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.res.LayoutIds
import com.weldano.core.databinding.LayoutExpandLimitBinding
import com.xwray.groupie.OnItemLongClickListener as ConverterFeature
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder as BindingViewHolder

class ExpandLimitItem(private val inProgress: Boolean) : BindableItem<LayoutExpandLimitBinding>() {

    /**
     * Null until the 5-argument bind runs, so a click before binding reaches no listener.
     */
    private var clickCallback: OnItemClickListener? = null

    private fun onItemClick(holder: BindingViewHolder<LayoutExpandLimitBinding>, item: ExpandLimitItem, view: View) {
        // Reads the visibility of the progress bar rather than the constructor flag.
        if (holder.binding.progressBar.isVisible) return

        item.clickCallback?.onItemClick(item, holder.itemView)
    }

    override fun bind(binding: LayoutExpandLimitBinding, position: Int) {
        // isInvisible keeps the label's space, so the row height stays the same when it swaps to
        // the progress bar.
        binding.label.isInvisible = inProgress
        binding.progressBar.isVisible = inProgress
    }

    override fun bind(
        holder: BindingViewHolder<LayoutExpandLimitBinding>,
        position: Int,
        payloads: List<Any>,
        clickCallback: OnItemClickListener?,
        converter: ConverterFeature?
    ) {
        // Must be set before super.bind so the stored listener matches what the adapter passed for
        // this binding.
        this.clickCallback = clickCallback
        super.bind(holder, position, payloads, clickCallback, converter)
    }

    override fun initializeViewBinding(view: View): LayoutExpandLimitBinding {
        return LayoutExpandLimitBinding.bind(view)
    }

    override fun getId(): Long {
        // The id is derived from the layout, so every instance of this item shares one stable id.
        return LayoutIds.layout_expand_limit.toLong()
    }

    override fun getLayout(): Int {
        return LayoutIds.layout_expand_limit
    }

    override fun createViewHolder(itemView: View): BindingViewHolder<LayoutExpandLimitBinding> {
        val holder = super.createViewHolder(itemView)
        // The listener is set once per holder, not per bind.
        holder.binding.contentCard.setOnClickListener {
            onItemClick(holder, this, it)
        }
        return holder
    }

}
