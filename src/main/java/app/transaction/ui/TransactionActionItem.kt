/*
 * Builds a tappable list row with an icon, an optional divider, and a message in a text switcher
 * that slides between messages. createViewHolder sets up the switcher's text factory, its slide
 * animations and the click listener once per holder. bind then fills in whichever item is attached
 * to that holder. The click listener looks up the holder's current item on every tap, so a reused
 * holder runs the action of the item last bound to it.
 */
package app.transaction.ui

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.res.ColorIds
import app.res.LayoutIds
import app.ui.getContextColor
import com.weldano.core.databinding.ItemTransactionActionBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class TransactionActionItem(
    private val message: CharSequence,
    @DrawableRes private val drawableRes: Int,
    private val visibleDivider: Boolean = true,
    val action: () -> Unit
) : BindableItem<ItemTransactionActionBinding>() {

    /**
     * The icon resource and the lambda's hash are added as Int before widening to Long, so the sum
     * can wrap, and two rows whose sums match share an id.
     */
    override fun getId(): Long = (drawableRes + action.hashCode()).toLong()

    override fun getLayout(): Int = LayoutIds.item_transaction_action

    override fun bind(binding: ItemTransactionActionBinding, position: Int) {
        // Animate only when a different, non-empty message is already shown
        if ((binding.actionSwitcher.currentView as TextView).text.isNotEmpty() &&
            (binding.actionSwitcher.currentView as TextView).text != message
        ) {
            binding.actionSwitcher.setText(message)
        } else {
            // On the first bind, when the switcher is still empty, or when the message is
            // unchanged, the text is swapped without running the slide animations.
            binding.actionSwitcher.setCurrentText(message)
        }

        binding.iconImage.setImageResource(drawableRes)
        binding.dividerView.isVisible = visibleDivider
    }

    override fun initializeViewBinding(view: View): ItemTransactionActionBinding = ItemTransactionActionBinding.bind(view)

    override fun createViewHolder(view: View): GroupieViewHolder<ItemTransactionActionBinding> {
        val viewHolder = super.createViewHolder(view)
        val context = view.context

        viewHolder.root.setOnClickListener {
            (viewHolder.item as? TransactionActionItem)?.action?.invoke()
        }
        // Supplies the TextViews that the switcher shows, each colored with the accent color.
        viewHolder.binding.actionSwitcher.setFactory {
            val textView = TextView(view.context)
            textView.setTextColor(getContextColor(context, ColorIds.accent))
            textView
        }
        val inAnimation = AnimationUtils.loadAnimation(
            context, android.R.anim.slide_in_left
        )
        val outAnimation = AnimationUtils.loadAnimation(
            context, android.R.anim.slide_out_right
        )
        inAnimation.duration = 200L
        outAnimation.duration = 200L
        viewHolder.binding.actionSwitcher.inAnimation = inAnimation
        viewHolder.binding.actionSwitcher.outAnimation = outAnimation

        return viewHolder
    }
}
