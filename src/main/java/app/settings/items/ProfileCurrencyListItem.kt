package app.settings.items

import android.view.View
import androidx.core.view.isVisible
import app.settings.ProfileCurrencyDisplay
import app.ui.loadCurrencyIcon
import com.weldano.app.R
import com.weldano.core.databinding.ItemProfileCurrencyListBinding
import ne.j_2
import oe.a_2

internal class ProfileCurrencyListItem(
    private val model: ProfileCurrencyDisplay,
    private val action: (ProfileCurrencyDisplay) -> Unit
) : a_2<ItemProfileCurrencyListBinding>() {

    private fun handleItemClick(view: View) {
        action(model)
    }

    override fun z(view: View) = ItemProfileCurrencyListBinding.bind(view)

    override fun j() = R.layout.item_profile_currency_list

    override fun u(viewBinding: ItemProfileCurrencyListBinding, position: Int) {
        viewBinding.iconImage.loadCurrencyIcon(model.currency.code)
        viewBinding.progressBar.isVisible = model.isLoading
        // The arrow is hidden while loading, so the spinner and the arrow never show together.
        viewBinding.arrowImage.isVisible = model.isSelected && !model.isLoading
        viewBinding.root.isEnabled = model.isEnabled
        viewBinding.valueText.text = model.currency.code
        viewBinding.nameText.text = model.displayName
        // A blank display name hides the name view, while the currency code still shows.
        viewBinding.nameText.isVisible = model.displayName.isNotBlank()
        viewBinding.root.setOnClickListener(::handleItemClick)
    }

    /**
     * Safe cast, so any other item type yields null instead of throwing.
     */
    override fun h(newItem: j_2<*>): Any? {
        return (newItem as? ProfileCurrencyListItem)?.model
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileCurrencyListItem) return false
        if (model != other.model) return false
        // Lambdas compare by identity, so items with the same model but a newly created action
        // lambda are not equal.
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    /**
     * The same currency counts as the same row even when loading or selection state changed. m
     * then compares the full model.
     */
    override fun q(other: j_2<*>): Boolean {
        return model.currency == (other as? ProfileCurrencyListItem)?.model?.currency
    }

    override fun m(other: j_2<*>): Boolean {
        return model == (other as? ProfileCurrencyListItem)?.model
    }

    override fun toString(): String {
        return "ProfileCurrencyListItem(model=$model, action=$action)"
    }

    companion object
}
