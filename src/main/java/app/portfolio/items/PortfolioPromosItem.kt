/*
 * Shows a horizontal, page-snapping carousel of promo groups inside a nested RecyclerView.
 * createViewHolder adds the spacing decoration and snap helper once per holder. bind attaches the
 * item's own adapter and refills it with promos, and unbind detaches the adapter again.
 */
package app.portfolio.items

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import com.weldano.app.R
import com.weldano.core.databinding.ItemPortfolioPromosBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import wallet.display.ListItemType
import onboarding.PortfolioPromoAdapter

class PortfolioPromosItem(
    private val promos: List<Group>
) : BindableItem<ItemPortfolioPromosBinding>() {

    /**
     * The adapter belongs to the item, so rebinding reuses the same instance.
     */
    private val adapter = GroupAdapter<com.xwray.groupie.GroupieViewHolder>()

    override fun bind(binding: ItemPortfolioPromosBinding, position: Int) {
        binding.root.adapter = adapter
        // Clearing first keeps repeated binds from appending the promos a second time.
        adapter.clear()
        adapter.addAll(promos)
    }

    override fun initializeViewBinding(view: View): ItemPortfolioPromosBinding =
        ItemPortfolioPromosBinding.bind(view)

    override fun getViewType(): Int = ListItemType.PORTFOLIO_PROMOS_LIST.ordinal

    /**
     * The id equals the view type, so all carousels of this kind share one id.
     */
    override fun getId(): Long = getViewType().toLong()

    override fun getLayout(): Int = R.layout.item_portfolio_promos

    /**
     * Order is ignored, so [A, B] and [B, A] count as the same carousel because the sizes match
     * and every promo is contained.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is PortfolioPromosItem && other.promos.size == promos.size && other.promos.containsAll(
            promos
        )

    override fun createViewHolder(itemView: View): GroupieViewHolder<ItemPortfolioPromosBinding> =
        super.createViewHolder(itemView).apply {
            // This runs only at holder creation. Attaching a PagerSnapHelper to a RecyclerView
            // that already has a fling listener throws, and repeated decorations would stack.
            binding.root.addItemDecoration(PortfolioPromoAdapter(binding.root.context))
            PagerSnapHelper().attachToRecyclerView(binding.root)
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPortfolioPromosBinding>) {
        // Detaching the adapter lets the recycled holder drop its reference to this item's
        // adapter.
        viewHolder.binding.root.adapter = null
        super.unbind(viewHolder)
    }

}
