/*
 * Shows a section heading in the settings list by resolving a SettingText against the row view's
 * context on bind, with equality and content checks based on that text alone.
 */
package app.settings.items

import android.view.View
import app.settings.SettingText
import com.weldano.app.R
import com.weldano.core.databinding.ItemSettingsGroupTitleBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

internal class SettingGroupTitleItem(
    private val text: SettingText
) : BindableItem<ItemSettingsGroupTitleBinding>() {

    override fun initializeViewBinding(view: View) = ItemSettingsGroupTitleBinding.bind(view)

    override fun getLayout() = R.layout.item_settings_group_title
    override fun getViewType() = R.layout.item_settings_group_title

    override fun bind(viewBinding: ItemSettingsGroupTitleBinding, position: Int) {
        viewBinding.root.text = text.resolve(viewBinding.root.context)
    }

    override fun getChangePayload(newItem: Item<*>): Any? {
        // The new item's text becomes the change payload handed to bind.
        return (newItem as SettingGroupTitleItem).text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingGroupTitleItem) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Any two title items count as the same row when diffing, so a heading whose text changes
        // is treated as a content change of the existing row rather than a removal plus an
        // insertion.
        return other is SettingGroupTitleItem
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return text == (other as? SettingGroupTitleItem)?.text
    }

    override fun toString(): String {
        return "SettingGroupTitleItem(text=$text)"
    }

    companion object
}
