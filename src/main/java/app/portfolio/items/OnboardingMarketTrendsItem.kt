/*
 * A card with a nested list of MarketTrendItem rows that collapses to the first six or expands to
 * all of them. collapsed is a delegated property, so every assignment runs CollapsedObserver,
 * which loads the matching slice of cryptos into the item's own GroupAdapter. bind resets to
 * collapsed, attaches the adapter and wires the toggle label. unbind detaches the adapter again.
 */
package app.portfolio.items

import android.content.Context
import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemOnboardingMarketTrendsBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import wallet.display.ListItemType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class OnboardingMarketTrendsItem(
    private val canBuyCrypto: Boolean,
    private val cryptos: List<MarketTrendItem> = emptyList()
) : BindableItem<ItemOnboardingMarketTrendsBinding>() {

    /**
     * The item owns this adapter rather than the view holder, so its contents outlive a single
     * binding.
     */
    private val adapter = GroupAdapter<com.xwray.groupie.GroupieViewHolder>()
    /**
     * The initial value does not trigger afterChange, so the nested list stays empty until bind
     * first assigns collapsed.
     */
    private var collapsed: Boolean by CollapsedObserver(true, this)

    private fun onToggleClick(
        binding: ItemOnboardingMarketTrendsBinding,
        context: Context,
        view: View
    ) = binding.run {
        // Flipping the flag triggers afterChange, which refills the nested list before the label
        // text is updated.
        collapsed = !collapsed
        subtitleText.setText(
            context.getString(
                if (collapsed) R.string.wallets_all_crypto
                else R.string.portfolio_show_less_title
            )
        )
    }

    override fun bind(binding: ItemOnboardingMarketTrendsBinding, position: Int) {
        val context = binding.root.context
        binding.run {
            if (canBuyCrypto) {
                titleText.setText(context.getString(R.string.portfolio_incomplete_account_title))
            } else {
                titleText.setText(context.getString(R.string.onboarding_market_trends_title))
            }
            // afterChange runs on every assignment, even when the value is unchanged, so each bind
            // reloads the collapsed slice.
            collapsed = true
            trendsList.adapter = adapter
            subtitleText.setOnClickListener {
                onToggleClick(binding, context, it)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemOnboardingMarketTrendsBinding =
        ItemOnboardingMarketTrendsBinding.bind(view)

    override fun getViewType(): Int = ListItemType.ONBOARDING_MARKET_TRENDS.ordinal

    override fun unbind(viewHolder: GroupieViewHolder<ItemOnboardingMarketTrendsBinding>) {
        // Detaching here releases the nested RecyclerView's reference to this item's adapter
        // before the holder is reused.
        viewHolder.binding.trendsList.adapter = null
        super.unbind(viewHolder)
    }

    /**
     * The id equals the view type, so all cards of this kind share one id.
     */
    override fun getId(): Long = getViewType().toLong()

    /**
     * The nested row lists are compared by content, using list equality.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is OnboardingMarketTrendsItem && other.cryptos == cryptos

    override fun getLayout(): Int = R.layout.item_onboarding_market_trends

    private class CollapsedObserver(
        initialValue: Boolean,
        private val item: OnboardingMarketTrendsItem
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // When collapsed, only the first six trends are shown
            val count = if (newValue) 6 else item.cryptos.size
            // update diffs the new slice against the adapter's current contents.
            item.adapter.update(item.cryptos.take(count))
        }
    }
}
