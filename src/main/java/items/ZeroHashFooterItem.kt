/*
 * Static footer row with no data to bind, so the layout alone defines its content.
 */
package items

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ItemZeroHashFooterBinding
import com.xwray.groupie.viewbinding.BindableItem

class ZeroHashFooterItem : BindableItem<ItemZeroHashFooterBinding>() {

    override fun getLayout() = LayoutIds.item_zero_hash_footer

    /**
     * The layout resource id serves as the item id, which gives every footer the same id.
     */
    override fun getId(): Long = LayoutIds.item_zero_hash_footer.toLong()

    override fun initializeViewBinding(view: View) = ItemZeroHashFooterBinding.bind(view)

    override fun bind(binding: ItemZeroHashFooterBinding, position: Int) {
    }

}
