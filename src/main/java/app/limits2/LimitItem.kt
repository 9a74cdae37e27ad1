/*
 * Binds one ranked limit into a row with a title, the used amount, the limit amount and a progress
 * bar. The bar and text colours turn gray once the limit is exceeded. Text formatting and the bar
 * animation are delegated to the LimitFormatter helpers.
 */
package app.limits2

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isGone
import app.exchange.RankedLimit
import app.res.ColorIds
import app.res.LayoutIds
import app.res.StringIds
import app.ui.getContextColor
import com.weldano.core.databinding.ItemLimitsBinding
import com.xwray.groupie.viewbinding.BindableItem
import kotlin.math.max

class LimitItem(private val rankedLimit: RankedLimit) : BindableItem<ItemLimitsBinding>() {

    override fun bind(binding: ItemLimitsBinding, position: Int) {
        val context = binding.root.context

        val grayColor = context.getContextColor(ColorIds.gray)
        val accentColor = context.getContextColor(ColorIds.accent)
        val whiteColor = context.getContextColor(ColorIds.white)

        val isExceeded = rankedLimit.exceeded
        val currency = rankedLimit.currency
        binding.limitText.setTextColor(if (isExceeded) grayColor else whiteColor)
        binding.limitText.text = rankedLimit.formatRankedLimit(context.resources)
        // The "used" line is hidden for an exceeded limit, which leaves only the grayed title and
        // bar.
        binding.usedText.isGone = isExceeded
        binding.usedText.text = context.resources.getString(StringIds.limit_used,
            rankedLimit.minAmount.formatAmount(currency, binding))

        // Remaining share of the limit in percent, at least 2
        val progressValue = max(2, 100 - rankedLimit.maxAmount.let {
            if (it == 0.0) 100
            else (rankedLimit.range / it * 100).toInt()
        })
        binding.progressBar.animateProgress(progressValue)
        binding.progressBar.progressTintList = ColorStateList.valueOf(if (isExceeded) grayColor else accentColor)

        // The headline shows maxAmount, while the "used" line shows minAmount.
        binding.titleText.text = rankedLimit.maxAmount.formatAmount(currency, binding)
    }

    override fun initializeViewBinding(view: View): ItemLimitsBinding {
        return ItemLimitsBinding.bind(view)
    }

    override fun getId(): Long {
        // sortKey serves as the stable id, so rows keep their identity across list updates as long
        // as their keys are distinct.
        return rankedLimit.sortKey
    }

    override fun getLayout(): Int {
        return LayoutIds.item_limits
    }

}
