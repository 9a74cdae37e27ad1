/*
 * Renders the balance overview from a BlockOverviewDisplay model: a total, a ring chart and five
 * legend groups. On bind it wires the optional chart tap and writes the formatted total, then
 * takes one of two paths. A zero total hides every group and empties the chart. Any other total
 * sets each group's visibility from the model's positive flags and fills the chart and the legend
 * texts from the model's info entries.
 */
package app.account.items

import android.view.View
import app.display.BlockOverviewDisplay
import app.display.DisplayBlock
import app.manager.CurrencyResources
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountBlockOverviewBinding
import java.math.BigDecimal
import com.xwray.groupie.viewbinding.BindableItem

class AccountBlockOverviewItem(
    private val model: BlockOverviewDisplay
) : BindableItem<ItemAccountBlockOverviewBinding>() {

    override fun bind(binding: ItemAccountBlockOverviewBinding, position: Int) {
        val context = binding.root.context
        // The chart gets a listener only when the model carries an action.
        model.action?.let { action ->
            binding.chartLayout.setOnClickListener { action.invoke() }
        }
        // The total text is written before the branch, so it appears on both paths, including a
        // zero total.
        binding.valueText.text = model.formatTotal()
        val isTotalZero = model.total == BigDecimal.ZERO
        // This path is the only one that shows amountLabel and gives the chart an empty value
        // list.
        if (isTotalZero) {
            // Nothing to break down: hide all groups and show an empty chart
            binding.percentGroup.visibility = View.GONE
            binding.balanceGroup.visibility = View.GONE
            binding.feeGroup.visibility = View.GONE
            binding.limitGroup.visibility = View.GONE
            binding.amountGroup.visibility = View.GONE
            binding.amountLabel.visibility = View.VISIBLE
            binding.ringChart.values = emptyList()
        } else {
            binding.percentGroup.visibility = if (model.isFirstPositive) View.VISIBLE else View.GONE
            binding.balanceGroup.visibility = if (model.isSecondPositive) View.VISIBLE else View.GONE
            binding.feeGroup.visibility = if (model.isThirdPositive) View.VISIBLE else View.GONE
            binding.limitGroup.visibility = if (model.isFourthPositive) View.VISIBLE else View.GONE
            binding.amountGroup.visibility = if (model.isOthersPositive) View.VISIBLE else View.GONE

            // The chart is scaled from 0 to 100 before its values are set, so the entries from
            // createChartEntries are drawn against that range.
            binding.ringChart.minValue = 0F
            binding.ringChart.maxValue = 100F
            binding.ringChart.values = model.createChartEntries(context)
            // Each info entry is optional. When an entry is null its texts are not touched, and
            // whether its group shows is decided only by the matching positive flag above.
            model.firstInfo?.let {
                binding.limitText.text = CurrencyResources.format(it.currency)
                binding.limitLabel.text = it.formatPercent()
            }
            model.secondInfo?.let {
                binding.feeText.text = CurrencyResources.format(it.currency)
                binding.feeLabel.text = it.formatPercent()
            }
            model.thirdInfo?.let {
                binding.totalText.text = CurrencyResources.format(it.currency)
                binding.totalLabel.text = it.formatPercent()
            }
            model.fourthInfo?.let {
                binding.balanceText.text = CurrencyResources.format(it.currency)
                binding.balanceLabel.text = it.formatPercent()
            }
            // The others entry sets only a percentage label, with no currency text.
            model.othersInfo?.let {
                binding.percentLabel.text = it.formatPercent()
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemAccountBlockOverviewBinding {
        return ItemAccountBlockOverviewBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_block_overview

    override fun getViewType() = DisplayBlock.OVERVIEW.ordinal
}
