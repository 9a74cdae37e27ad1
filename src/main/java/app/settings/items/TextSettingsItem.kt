/*
 * Renders a settings row with a title, an optional secondary value and an optional description
 * from a SettingsTextOption, and passes the model to the action callback on click. Each text is
 * resolved against the row view's context during bind. Rows are matched by model.type and content
 * by the whole model, and the new model is the change payload.
 */
package app.settings.items

import android.view.View
import androidx.core.view.isVisible
import app.settings.SettingsItem
import app.settings.SettingsTextOption
import com.weldano.app.R
import com.weldano.core.databinding.ItemSettingsTextOptionBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

internal class TextSettingsItem(
    private val model: SettingsTextOption,
    private val action: (SettingsItem) -> Unit
) : BindableItem<ItemSettingsTextOptionBinding>() {

    private fun handleItemClick(view: View) {
        action(model)
    }

    override fun initializeViewBinding(view: View) = ItemSettingsTextOptionBinding.bind(view)

    override fun getLayout() = R.layout.item_settings_text_option
    override fun getViewType() = R.layout.item_settings_text_option

    override fun bind(viewBinding: ItemSettingsTextOptionBinding, position: Int): Unit = with(viewBinding) {
        val context = root.context

        root.setOnClickListener(::handleItemClick)
        // Both flags are required; enabled = true with loading = true disables the row while the
        // progress bar is visible.
        root.isEnabled = model.enabled && !model.loading

        trailingText.text = model.title.resolve(context)
        progressBar.isVisible = model.loading

        // A null secondaryText hides valueText and a null description hides titleText, so those
        // optional lines take no space, while the title in trailingText is always set.
        valueText.isVisible = model.secondaryText != null
        valueText.text = model.secondaryText?.resolve(context)

        titleText.isVisible = model.description != null
        titleText.text = model.description?.resolve(context)
    }

    override fun getChangePayload(newItem: Item<*>): Any {
        return (newItem as TextSettingsItem).model
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSettingsItem) return false
        if (model != other.model) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return model.type == (other as? TextSettingsItem)?.model?.type
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return model == (other as? TextSettingsItem)?.model
    }

    override fun toString(): String {
        return "TextSettingsItem(model=$model, action=$action)"
    }

    companion object
}
