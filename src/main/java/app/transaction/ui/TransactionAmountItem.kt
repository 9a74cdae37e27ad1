/*
 * Builds the amount row of a transaction detail screen: the amount with its currency, a fiat
 * equivalent beneath it, and a status line with a tinted icon. One color, picked by
 * getAmountColorRes, is applied to all three texts. The fiat line is hidden when the fiat amount
 * is zero. The status line is hidden for a new transaction, which gets its own amount color
 * instead.
 */
package app.transaction.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.manager.CurrencyResources
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.ui.capitalizeFirst
import app.cardflow.formatAmount
import app.ui.getContextColor
import app.cardflow.getFailedStatuses
import app.cardflow.getPendingStatuses
import com.weldano.core.databinding.ItemTransactionDetailAmountBinding
import com.weldano.models.entity.Transaction
import com.xwray.groupie.viewbinding.BindableItem

class TransactionAmountItem(val transaction: Transaction, private val isNew: Boolean) :
    BindableItem<ItemTransactionDetailAmountBinding>() {

    /**
     * The id is the layout constant, so every amount row shares the same id.
     */
    override fun getId(): Long = LayoutIds.item_transaction_detail_amount.toLong()

    override fun getLayout(): Int = LayoutIds.item_transaction_detail_amount

    /**
     * Checks run in order, so a new transaction uses the new-amount color even when its status is
     * pending or failed. A status that is neither pending nor failed falls back to the primary
     * text color.
     */
    @ColorRes
    private fun getAmountColorRes(): Int = when {
        isNew -> ColorIds.amount_new
        getPendingStatuses().contains(transaction.status) -> ColorIds.status_pending
        getFailedStatuses().contains(transaction.status) -> ColorIds.negative
        else -> ColorIds.text_primary
    }

    override fun bind(binding: ItemTransactionDetailAmountBinding, position: Int) {
        val context = binding.root.context
        val color = getContextColor(context, getAmountColorRes())
        binding.labelText.setTextColor(color)
        // The block appends a space and the currency code after the formatted amount.
        binding.labelText.text = transaction.amount.formatAmount(
            displayOption = CurrencyResources.getCurrencyInfo(transaction.currency ?: ""),
            type = transaction.type,
            posNegColors = null
        ) {
            append(" ")
            append(transaction.currency)
        }
        // This is an exact comparison with 0.0, so any nonzero fiat amount, however small, shows
        // the line.
        binding.valueText.isVisible = transaction.fiatAmount != 0.0
        if (binding.valueText.isVisible) {
            binding.valueText.setTextColor(color)
            val amountStr = transaction.fiatAmount.formatAmount(
                displayOption = CurrencyResources.getCurrencyInfo(transaction.fiatCurrency ?: ""),
                type = null,
                posNegColors = null, showTotal = false
            ) {
                append(" ")
                append(transaction.fiatCurrency)
            }
            // ValreNor turns every '+' into '-'. Other types drop the first character, so a
            // formatted "+5 EUR" becomes "5 EUR". This relies on the string being non-empty and
            // starting with a sign.
            binding.valueText.text = when {
                transaction.type == Transaction.TransactionType.ValreNor -> amountStr.toString().replace(
                    "+",
                    "-"
                )
                // Drop the leading sign character
                else -> amountStr.subSequence(1, amountStr.length)
            }
        }
        binding.currencyText.isVisible = !isNew
        if (binding.currencyText.isVisible) {
            binding.currencyText.setTextColor(color)
            val text = SpannableStringBuilder()
            when {
                getPendingStatuses().contains(transaction.status) -> {
                    // There are two spaces because the image span covers the first one, and the
                    // second keeps the icon apart from the status text.
                    text.append("  ")
                    binding.root.context.getDrawable(DrawableIds.ic_status_pending)?.run {
                        // mutate gives this drawable its own state, so the color filter does not
                        // tint other uses of the same icon. setBounds gives the span the icon's
                        // intrinsic size; without bounds it would draw at zero size.
                        mutate()?.run {
                            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            val span =
                                ImageSpan(this, DynamicDrawableSpan.ALIGN_BASELINE)
                            text.setSpan(
                                span, 0, 1, Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                getFailedStatuses().contains(transaction.status) -> {
                    text.append("  ")
                    ContextCompat.getDrawable(binding.root.context, DrawableIds.ic_status_failed)?.run {
                        // The failed icon gets the same tinting and sizing as the pending icon.
                        mutate()?.run {
                            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            val span =
                                ImageSpan(this, DynamicDrawableSpan.ALIGN_BASELINE)
                            text.setSpan(
                                span, 0, 1, Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            // Underscores become spaces before capitalizeFirst runs, so "in_progress" is passed on
            // as "in progress". A null status appends nothing.
            text.append(
                (transaction.status?.replace("_", " ")
                    ?.let { it.capitalizeFirst() } ?: "")
            )
            binding.currencyText.text = text
        }
    }

    override fun initializeViewBinding(view: View): ItemTransactionDetailAmountBinding =
        ItemTransactionDetailAmountBinding.bind(view)
}
