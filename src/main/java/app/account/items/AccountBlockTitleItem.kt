/*
 * Section title row that takes its text from a string resource and becomes a tappable link with a
 * trailing arrow only when an action is supplied.
 */
package app.account.items

import android.view.View
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockTitleBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountBlockTitleItem(
    private val titleRes: Int,
    private val action: (() -> Unit)? = null
) : BindableItem<ItemAccountBlockTitleBinding>() {

    override fun bind(binding: ItemAccountBlockTitleBinding, position: Int) {
        binding.root.setText(titleRes)
        // The arguments are left, top, right and bottom, so the arrow sits at the right of the
        // text. Passing null for right clears an arrow set by an earlier bind.
        binding.root.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (action != null) {
                binding.root.context.getDrawable(R.drawable.ic_arrow_right_big_wrapper)
            } else {
                null
            },
            null
        )
        // The clickable state follows whether an action exists.
        binding.root.isClickable = action != null
        if (action != null) {
            binding.root.setOnClickListener { action.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockTitleBinding {
        return ItemAccountBlockTitleBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_title

    override fun getViewType() = DisplayBlock.BLOCK_TITLE.ordinal
}
