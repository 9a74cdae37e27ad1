/*
 * Shows one currency choice in a Groupie list and hands its ProfileCurrencyDisplay back to the
 * action callback when the row is clicked. bind turns the model's flags into view state. Diffing
 * matches rows by currency, and the new model is the change payload.
 */
package app.settings.items

import android.view.View
import androidx.core.view.isVisible
import app.settings.ProfileCurrencyDisplay
import app.ui.loadCurrencyIcon
import com.weldano.app.R
import com.weldano.core.databinding.ItemProfileCurrencyListBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

internal class ProfileCurrencyListItem(
    private val model: ProfileCurrencyDisplay,
    private val action: (ProfileCurrencyDisplay) -> Unit
) : BindableItem<ItemProfileCurrencyListBinding>() {

    private fun handleItemClick(view: View) {
        action(model)
    }

    override fun initializeViewBinding(view: View) = ItemProfileCurrencyListBinding.bind(view)

    override fun getLayout() = R.layout.item_profile_currency_list

    override fun bind(viewBinding: ItemProfileCurrencyListBinding, position: Int) {
        viewBinding.iconImage.loadCurrencyIcon(model.currency.code)
        viewBinding.progressBar.isVisible = model.loading
        // The arrow shows only for a selected row that is not loading; for example, selected =
        // true with loading = true shows the progress bar and hides the arrow.
        viewBinding.arrowImage.isVisible = model.selected && !model.loading
        viewBinding.root.isEnabled = model.enabled
        viewBinding.valueText.text = model.currency.code
        viewBinding.nameText.text = model.displayName
        // A blank displayName hides the name line; the currency code in valueText is always set.
        viewBinding.nameText.isVisible = model.displayName.isNotBlank()
        viewBinding.root.setOnClickListener(::handleItemClick)
    }

    override fun getChangePayload(newItem: Item<*>): Any? {
        return (newItem as? ProfileCurrencyListItem)?.model
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileCurrencyListItem) return false
        if (model != other.model) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * Rows match by currency alone, so the same currency with a new loading or selected state
     * counts as one row whose content changed.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return model.currency == (other as? ProfileCurrencyListItem)?.model?.currency
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return model == (other as? ProfileCurrencyListItem)?.model
    }

    override fun toString(): String {
        return "ProfileCurrencyListItem(model=$model, action=$action)"
    }

    companion object
}
