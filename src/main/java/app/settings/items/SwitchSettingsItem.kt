/*
 * Renders a settings toggle from a SettingsSwitchOption and passes the model, as a SettingsItem,
 * to the action callback when the row is clicked. bind resolves the title and the optional
 * description against the view's context and copies the loading and checked flags onto the views.
 * Rows are matched by model.type, any other model change counts as new content, and the new model
 * is the change payload.
 */
package app.settings.items

import android.view.View
import androidx.core.view.isVisible
import app.settings.SettingsItem
import app.settings.SettingsSwitchOption
import com.weldano.app.R
import com.weldano.core.databinding.ItemSettingsSwitchOptionBinding
import logging.Logger2
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

internal class SwitchSettingsItem(
    private val model: SettingsSwitchOption,
    private val action: (SettingsItem) -> Unit
) : BindableItem<ItemSettingsSwitchOptionBinding>() {

    private fun handleItemClick(view: View) {
        action(model)
    }

    override fun initializeViewBinding(view: View) = ItemSettingsSwitchOptionBinding.bind(view)

    override fun getLayout() = R.layout.item_settings_switch_option

    override fun bind(viewBinding: ItemSettingsSwitchOptionBinding, position: Int): Unit = with(viewBinding) {
        val context = root.context

        root.setOnClickListener(::handleItemClick)
        // Both conditions are required; for example, enabled = true with loading = true still
        // leaves the row disabled while the progress bar is shown.
        root.isEnabled = model.enabled && !model.loading

        Logger2.log("$model")
        subtitleText.text = model.title.resolve(context)
        progressBar.isVisible = model.loading
        switchControl.isChecked = model.isChecked

        // titleText holds the description and is hidden when the description is null, while
        // subtitleText holds the title.
        titleText.isVisible = model.description != null
        titleText.text = model.description?.resolve(context)
    }

    override fun getChangePayload(newItem: Item<*>): Any? {
        return (newItem as SwitchSettingsItem).model
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchSettingsItem) return false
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
        return model.type == (other as? SwitchSettingsItem)?.model?.type
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return model == (other as? SwitchSettingsItem)?.model
    }

    override fun toString(): String {
        return "SwitchSettingsItem(model=$model, action=$action)"
    }
}
