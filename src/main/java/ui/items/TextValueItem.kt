package ui.items

import android.view.View
import androidx.core.view.isVisible
import app.res.LayoutIds
import com.weldano.core.databinding.ViewTextMapBinding
import adapter.BaseBindingItem
import wallet2.SectionHeaderItem

/**
 * Implements SectionHeaderItem as well as being a plain title/value row.
 */
class TextValueItem(private val title: String, private val value: String, private val isShowDivider: Boolean = false) :
    BaseBindingItem<ViewTextMapBinding>(), SectionHeaderItem {
    override fun bindView(binding: ViewTextMapBinding, position: Int) {
        binding.firstText.text = title
        binding.secondText.text = value
        // placeholderView serves as the divider and is hidden by default.
        binding.placeholderView.isVisible = isShowDivider
    }

    override fun createBinding(view: View) = ViewTextMapBinding.bind(view)

    override fun getLayoutId() = LayoutIds.textValue
}
