package items

import android.view.View
import androidx.annotation.StringRes
import app.res.LayoutIds
import com.weldano.core.databinding.ItemEmptyListBinding
import recycler.BaseBindingItem

class EmptyListItem(
    @StringRes private val titleRes: Int
) : BaseBindingItem<ItemEmptyListBinding>() {

    override fun getLayoutRes(): Int = LayoutIds.item_empty_list

    /**
     * Fixed id, so two empty-list items in one list share an id.
     */
    override fun getItemId(): Long = 1

    override fun createBinding(view: View) = ItemEmptyListBinding.bind(view)

    override fun bind(binding: ItemEmptyListBinding, position: Int) {
        binding.text.setText(titleRes)
    }
}
