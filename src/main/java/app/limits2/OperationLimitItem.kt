/*
 * Renders one operation limit as an amount range followed by a currency code in the secondary
 * colour, with a title chosen by operation type. The amount bounds are read as strings from
 * limitName (through getMinAmount) and limitKey (through getMaxAmount), then parsed to numbers for
 * formatting.
 */
package app.limits2

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.exchange.OperationType
import app.exchange.RankedLimit
import app.res.ColorIds
import app.res.LayoutIds
import app.res.StringIds
import app.ui.formatPlainNumber
import app.ui.getContextColor
import app.ui.orZero
import com.weldano.core.databinding.ItemOperationLimitBinding
import com.xwray.groupie.viewbinding.BindableItem

class OperationLimitItem(private val rankedLimit: RankedLimit) : BindableItem<ItemOperationLimitBinding>() {

    override fun bind(binding: ItemOperationLimitBinding, position: Int) {
        val context = binding.root.context
        val resources = context.resources

        // A limitKey that does not parse goes through orZero, and that result decides the min-only
        // branch below.
        val maxAmount = getMaxAmount().toDoubleOrNull().orZero()
        val maxAmountValue = getMaxAmount().toDoubleOrNull().orZero().formatPlainNumber()
        // An unparsable min produces an empty string rather than a number.
        val minAmountValue = getMinAmount().toDoubleOrNull()?.formatPlainNumber() ?: ""

        // Branches are checked in order. An empty min string shows the max-only text. Otherwise,
        // an empty or zero max shows the min-only text. Only when both are present is the joined
        // "max-min" form used.
        val rangeText = when {
            getMinAmount().isEmpty() -> resources.getString(StringIds.limit_max_amount, maxAmountValue)
            getMaxAmount().isEmpty() || maxAmount == 0.0 -> resources.getString(StringIds.limit_min_amount, minAmountValue)
            else -> "$maxAmountValue-$minAmountValue"
        }

        val spannableText = SpannableStringBuilder(rangeText)
            .append(" ")
        // For "100" plus a space, the span starts at index 4 and ends after the code, at 7 for
        // "EUR". SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
        // either edge.
        val currencyStart = spannableText.length
        spannableText.append(getCurrencyCode())
        val currencyEnd = spannableText.length
        spannableText.setSpan(
            ForegroundColorSpan(context.getContextColor(ColorIds.secondary)),
            currencyStart,
            currencyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.valueText.text = spannableText

        binding.limitText.text = rankedLimit.formatOperationTitle(resources)
    }

    override fun initializeViewBinding(view: View): ItemOperationLimitBinding {
        return ItemOperationLimitBinding.bind(view)
    }

    override fun getId(): Long {
        // Every instance shares one id taken from its layout.
        return LayoutIds.item_operation_limit.toLong()
    }

    override fun getLayout(): Int {
        return LayoutIds.item_operation_limit
    }

    private fun getCurrencyCode(): String {
        return rankedLimit.currency
    }

    /**
     * Uses the same per-type titles as formatRankedLimit and must stay exhaustive over
     * OperationType.
     */
    private fun RankedLimit.formatOperationTitle(resources: Resources): String {
        return when (type) {
            OperationType.BUY -> resources.getString(StringIds.limit_buy, currency)
            OperationType.SELL -> resources.getString(StringIds.limit_sell, currency)
            OperationType.WITHDRAW -> resources.getString(StringIds.limit_withdraw, currency)
        }
    }

    private fun getMinAmount(): String {
        return rankedLimit.limitName
    }

    private fun getMaxAmount(): String {
        return rankedLimit.limitKey
    }

}
