package app.settings.items

import android.view.View
import app.settings.SettingText
import com.weldano.app.R
import com.weldano.core.databinding.ItemSettingsGroupTitleBinding
import ne.j_2
import oe.a_2

internal class SettingGroupTitleItem(
    private val text: SettingText
) : a_2<ItemSettingsGroupTitleBinding>() {

    override fun z(view: View) = ItemSettingsGroupTitleBinding.bind(view)

    override fun j() = R.layout.item_settings_group_title
    /**
     * Both layout overrides return the same resource.
     */
    override fun l() = R.layout.item_settings_group_title

    override fun u(viewBinding: ItemSettingsGroupTitleBinding, position: Int) {
        viewBinding.root.text = text.resolve(viewBinding.root.context)
    }

    override fun h(newItem: j_2<*>): Any? {
        // Unchecked cast: passing any other item type throws ClassCastException.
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

    /**
     * Any two group titles count as the same row whatever their text. A text change shows up only
     * through m.
     */
    override fun q(other: j_2<*>): Boolean {
        return other is SettingGroupTitleItem
    }

    override fun m(other: j_2<*>): Boolean {
        return text == (other as? SettingGroupTitleItem)?.text
    }

    override fun toString(): String {
        return "SettingGroupTitleItem(text=$text)"
    }

    companion object
}
