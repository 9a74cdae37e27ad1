/*
 * Binds a section header that shows a title string resource and an optional date line. As a
 * SectionHeaderItem, it can take part in section-header handling.
 */
package app.limits2

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.res.LayoutIds
import com.weldano.core.databinding.ItemLimitHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet2.SectionHeaderItem

class LimitHeaderItem(private val date: String? = null, @StringRes private val titleRes: Int) :
    BindableItem<ItemLimitHeaderBinding>(), SectionHeaderItem {

    override fun bind(binding: ItemLimitHeaderBinding, position: Int) {
        // A null or empty date hides the date text entirely instead of leaving a blank line.
        binding.titleText.isVisible = !date.isNullOrEmpty()
        binding.titleText.text = date
        binding.valueText.setText(titleRes)
    }

    override fun initializeViewBinding(view: View): ItemLimitHeaderBinding {
        return ItemLimitHeaderBinding.bind(view)
    }

    override fun getId(): Long {
        // The id comes from the string resource, so two headers with the same title share an id.
        return titleRes.toLong()
    }

    override fun getLayout(): Int {
        return LayoutIds.item_limit_header
    }
}
