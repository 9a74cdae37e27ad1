package items

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ItemZeroHashFooterBinding
import recycler.BaseBindingItem

class ZeroHashFooterItem : BaseBindingItem<ItemZeroHashFooterBinding>() {

    override fun getLayoutRes() = LayoutIds.item_zero_hash_footer

    /**
     * Reusing the layout resource id means all footers in a list share an id.
     */
    override fun getItemId(): Long = LayoutIds.item_zero_hash_footer.toLong()

    override fun createBinding(view: View) = ItemZeroHashFooterBinding.bind(view)

    /**
     * Static layout, so there is nothing to bind.
     */
    override fun bind(binding: ItemZeroHashFooterBinding, position: Int) {
    }

}
