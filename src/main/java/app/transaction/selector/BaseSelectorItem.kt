/*
 * Common binding for the selector rows: loads the icon given as a resource id, hides the shimmer
 * and sets the image, and a null id clears the icon.
 */
package app.transaction.selector

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.res.LayoutIds
import com.weldano.core.databinding.ItemTransactionSelectorBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class BaseSelectorItem(
    @DrawableRes protected val drawableRes: Int?
) : BindableItem<ItemTransactionSelectorBinding>() {

    override fun bind(binding: ItemTransactionSelectorBinding, position: Int) {
        val drawable: Drawable? = drawableRes?.let {
            ContextCompat.getDrawable(binding.root.context, it)
        }
        binding.shimmerLayout.hideShimmer()
        binding.iconView.setImageDrawable(drawable)
    }

    /**
     * Every subclass shares this one row layout.
     */
    override fun getLayout() = LayoutIds.item_transaction_selector
}
