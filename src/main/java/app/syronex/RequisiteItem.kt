/*
 * Groupie row that binds one HintItem: the title resource fills the subtitle, which is shown only
 * when the item has a title, and the hint resource and the value fill the main text view. A row
 * marked as ending a section gets a bottom margin.
 */
package app.syronex

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import app.hint.HintItem
import app.ui.SimpleTextWatcher
import com.weldano.uiibanwithdraw.databinding.ItemIbanWithdrawalBinding

class RequisiteItem(
    private val field: HintItem,
    private val endSection: Boolean = false,
    private val editListener: SimpleTextWatcher? = null
) : BindableItem<ItemIbanWithdrawalBinding>() {

    override fun getLayout() = SyroNexLayouts.requisiteItem

    /**
     * The id comes from the title resource, so rows that share a title also share an id.
     */
    override fun getId() = field.titleRes.toLong()

    override fun initializeViewBinding(view: View) = ItemIbanWithdrawalBinding.bind(view)

    override fun bind(binding: ItemIbanWithdrawalBinding, position: Int) {
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.setMargins(
                0,
                0,
                0,
                if (endSection) binding.root.resources.getDimensionPixelOffset(SyroNexDimens.endSectionMargin) else 0
            )
        }

        with(binding) {
            with(subtitleView) {
                isVisible = field.hasTitle
                text = binding.root.resources.getString(field.titleRes)
            }
            with(titleView) {
                hint = binding.root.resources.getString(field.hint)
                text = field.value
            }
        }
    }
}
