/*
 * Shows a single placeholder row whose text comes from a string resource chosen by the caller.
 */
package items

import android.view.View
import androidx.annotation.StringRes
import app.res.LayoutIds
import com.weldano.core.databinding.ItemEmptyListBinding
import com.xwray.groupie.viewbinding.BindableItem

class EmptyListItem(
    @StringRes private val titleRes: Int
) : BindableItem<ItemEmptyListBinding>() {

    override fun getLayout(): Int = LayoutIds.item_empty_list

    /**
     * The fixed id 1 makes every empty-list placeholder count as the same item.
     */
    override fun getId(): Long = 1

    override fun initializeViewBinding(view: View) = ItemEmptyListBinding.bind(view)

    override fun bind(binding: ItemEmptyListBinding, position: Int) {
        binding.text.setText(titleRes)
    }
}
