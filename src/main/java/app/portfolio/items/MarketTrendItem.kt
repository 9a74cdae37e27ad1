/*
 * Shows a single market-trend row for a currency: a buy label, the currency code, the rate and an
 * up or down arrow. bind fills every view from the MarketTrendDisplay and routes taps on the name
 * text to the optional buy callback. getId and isSameAs let Groupie match rows by currency and by
 * model equality.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemMarketTrendBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.DeltaSign
import wallet.display.ListItemType
import wallet.display.MarketTrendDisplay

class MarketTrendItem(
    private val model: MarketTrendDisplay,
    private val buyAction: ((MarketTrendDisplay) -> Unit)? = null
) : BindableItem<ItemMarketTrendBinding>() {
    /**
     * The id depends only on the currency, so a row keeps its identity when its rate or trend
     * changes.
     */
    override fun getId(): Long = model.currency.hashCode().toLong()

    private fun onBuyClick(view: View) {
        buyAction?.invoke(model)
    }

    override fun bind(binding: ItemMarketTrendBinding, position: Int) {
        val resources = binding.root.context
        binding.run {
            shimmer.hideShimmer()
            nameText.setText(
                resources.getString(
                    R.string.portfolio_wallet_buy_btn,
                    model.currency.code
                )
            )
            nameText.setOnClickListener { onBuyClick(it) }
            valueText.setText(model.currencyCode)
            priceText.setText(model.formattedRate)
            // INVISIBLE keeps the rate's space in the layout when the rate is zero, whereas GONE
            // would collapse it.
            priceText.visibility = if (model.isRateZero()) View.INVISIBLE else View.VISIBLE
            // With no trend points the graph is removed from the layout entirely.
            trendGraph.visibility = if (model.trendPoints.isEmpty()) View.GONE else View.VISIBLE
            // Only POSITIVE gets the up arrow. Every other direction gets the down arrow.
            val trendDrawable = when (model.trendDirection) {
                DeltaSign.POSITIVE -> R.drawable.ic_arrow_small_up
                else -> R.drawable.ic_arrow_small_down
            }
            // The arrow goes in the end slot. A resource id of 0 means no drawable, so a zero
            // delta shows no arrow at all.
            priceText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (model.isDeltaZero()) 0 else trendDrawable, 0
            )
        }
    }

    override fun initializeViewBinding(view: View): ItemMarketTrendBinding =
        ItemMarketTrendBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_market_trend

    override fun getViewType(): Int = ListItemType.MARKET_TREND_LIST_ITEM.ordinal

    /**
     * Two rows count as the same when their display models are equal.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is MarketTrendItem && other.model == model
}
