/*
 * Shows a settings section header from a string resource, in upper case unless the caller passes
 * false.
 */
package items

import android.view.View
import androidx.annotation.StringRes
import app.res.LayoutIds
import com.weldano.core.databinding.ItemHeaderSettingsBinding
import com.xwray.groupie.viewbinding.BindableItem

class HeaderSettingsItem(
    @StringRes private val titleRes: Int,
    private val isUpperCase: Boolean = true
) : BindableItem<ItemHeaderSettingsBinding>() {

    override fun getLayout(): Int = LayoutIds.item_header_settings

    /**
     * The resource id doubles as the item id, so headers with the same title share one id.
     */
    override fun getId(): Long = titleRes.toLong()

    override fun initializeViewBinding(view: View) = ItemHeaderSettingsBinding.bind(view)

    override fun bind(binding: ItemHeaderSettingsBinding, position: Int) {
        // The caps flag and the text go straight onto the root view.
        binding.root.run {
            isAllCaps = isUpperCase
            setText(titleRes)
        }
    }
}
