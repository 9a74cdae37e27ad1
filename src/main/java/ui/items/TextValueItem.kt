/*
 * A row showing a title beside its value. The placeholder view is shown only when isShowDivider is
 * true, which is false by default. The row is also typed as a SectionHeaderItem.
 */
package ui.items

import android.view.View
import androidx.core.view.isVisible
import app.res.LayoutIds
import com.weldano.core.databinding.ViewTextMapBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet2.SectionHeaderItem

class TextValueItem(private val title: String, private val value: String, private val isShowDivider: Boolean = false) :
    BindableItem<ViewTextMapBinding>(), SectionHeaderItem {
    override fun bind(binding: ViewTextMapBinding, position: Int) {
        binding.firstText.text = title
        binding.secondText.text = value
        binding.placeholderView.isVisible = isShowDivider
    }

    override fun initializeViewBinding(view: View) = ViewTextMapBinding.bind(view)

    override fun getLayout() = LayoutIds.textValue
}
