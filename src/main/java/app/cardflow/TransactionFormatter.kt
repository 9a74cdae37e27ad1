/*
 * Groups transaction status strings into completed, pending and failed lists, and formats a
 * nullable amount as a signed, colored Spannable. formatAmount picks the number of fraction digits
 * from the display option, flips the sign for outgoing types, lets the caller edit the text, then
 * colors the whole text by type. The getters expose the status lists for other code to match
 * against.
 */
package app.cardflow

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.models.AppConfig
import com.weldano.models.entity.Transaction
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private val completedStatuses = listOf("completed", "paid", "succeeded", "send")
private val pendingStatuses = listOf("new", "pending", "payment_processed", "order_scheduled", "sending")
private val failedStatuses =  listOf(
    "failed",
    "cancelled",
    "payment_failed",
    "refunded",
    "order_failed",
    "failed_exchange",
    "descriptor_failed",
    "failed_send",
    "failed_payout"
)
private val defaultColors = Color.rgb(0,206,125) to Color.rgb(220, 242, 254);

fun getCompletedStatuses(): List<String> {
    return completedStatuses
}

fun getFailedStatuses(): List<String> {
    return failedStatuses
}

fun getPendingStatuses(): List<String> {
    return pendingStatuses
}

fun Double?.formatAmount(
    displayOption: AppConfig.DisplayOption,
    type: Transaction.TransactionType?,
    posNegColors: Pair<Int, Int>?,
    showTotal: Boolean = false,
    execute: (SpannableStringBuilder.() -> Unit)?
): Spannable {
    // A null amount is shown as this fixed text, without a sign and regardless of the display
    // option's digit count.
    val localAmount = if (this == null) "0.00" else {
        val formatter = DecimalFormat()
        // Fixing the symbols to US keeps the decimal point a dot on every device; the pattern
        // itself still comes from the default DecimalFormat.
        val symbols = DecimalFormatSymbols(Locale.US)
        formatter.decimalFormatSymbols = symbols
        // Minimum and maximum are equal, so exactly that many digits appear: 1.5 with 2 digits
        // gives "+1.50".
        formatter.minimumFractionDigits = if (showTotal) displayOption.getTotalDigits() else displayOption.getDisplayDigits()
        formatter.maximumFractionDigits = if (showTotal) displayOption.getTotalDigits() else displayOption.getDisplayDigits()
        formatter.isDecimalSeparatorAlwaysShown = false
        formatter.positivePrefix = "+"
        formatter.negativePrefix = "-"
        // Sell, Withdraw and Issue amounts are negated, so 12.5 on a Sell with 2 digits gives
        // "-12.50"; a null type is left as is.
        val roundulated = type == Transaction.TransactionType.Sell || type == Transaction.TransactionType.Withdraw || type == Transaction.TransactionType.Issue
        formatter.format(if (roundulated) -this else this)
    }
    val spannable = SpannableStringBuilder(localAmount)
    // The caller's edits run before coloring, so any text they add is covered by the span.
    execute?.invoke(spannable)

    if (posNegColors != null) {
        // Buy, Deposit, MobilePay, Receipt and Referral take the first color; every other type,
        // including null, takes the second.
        val color = when (type) {
            Transaction.TransactionType.Buy,
            Transaction.TransactionType.Deposit,
            Transaction.TransactionType.MobilePay,
            Transaction.TransactionType.Receipt,
            Transaction.TransactionType.Referral -> posNegColors.first
            else -> {
                posNegColors.second
            }
        }
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable;
}
