/*
 * Groupie list row showing a label and an optional icon that runs a caller-supplied callback when
 * tapped. Groupie inflates the layout from getLayout, wraps it through initializeViewBinding, then
 * calls bind, which sets the click listener, the label and the icon visibility.
 */
package app.ui.items

import android.view.View
import androidx.annotation.StringRes
import com.weldano.app.R
import com.weldano.core.databinding.ItemActionBinding
import com.xwray.groupie.viewbinding.BindableItem

class ActionItem(
    @StringRes private val textRes: Int? = null,
    private val text: String = "",
    private val isActionIconVisible: Boolean = true,
    private val action: () -> Unit
) : BindableItem<ItemActionBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_action
    }

    override fun initializeViewBinding(view: View): ItemActionBinding {
        return ItemActionBinding.bind(view)
    }

    override fun bind(binding: ItemActionBinding, position: Int) {
        binding.root.setOnClickListener(::handleClick)
        // A non-null resource id takes precedence; otherwise the text argument is shown, which is
        // empty by default.
        val text = if (textRes != null) {
            binding.root.resources.getString(textRes)
        } else {
            this.text
        }
        binding.labelText.text = text
        binding.iconImage.visibility = if (isActionIconVisible) View.VISIBLE else View.GONE
    }

    private fun handleClick(view: View) {
        action.invoke()
    }
}
