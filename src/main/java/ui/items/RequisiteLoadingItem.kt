/*
 * A placeholder row on the same requisite layout as RequisiteDataItem. bind turns on the shimmer
 * loading state and hides the copy icon, and sets no title or value.
 */
package ui.items

import android.view.View
import androidx.core.view.isVisible
import app.res.LayoutIds
import com.weldano.core.databinding.ItemRequisiteDataBinding
import com.xwray.groupie.viewbinding.BindableItem

class RequisiteLoadingItem() : BindableItem<ItemRequisiteDataBinding>() {
    override fun bind(binding: ItemRequisiteDataBinding, position: Int) {
        with(binding) {
            shimmerLayout.setLoading(true)
            iconImage.isVisible = false
        }
    }

    override fun initializeViewBinding(view: View) = ItemRequisiteDataBinding.bind(view)

    override fun getLayout() = LayoutIds.requisiteData
}
