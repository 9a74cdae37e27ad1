/*
 * Renders one referral month row. The title is the month name in the context locale, with the year
 * added only when the month is not in the current year. The subtitle joins a bold "received" part
 * and a gray "pending" part on separate lines. Either part is left out when its rule does not
 * hold. The item id is the month's date in millis.
 */
package referral.items

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import app.manager.CurrencyResources
import app.res.R
import app.ui.capitalizeFirst
import app.ui.formatDecimal
import app.ui.locale
import com.weldano.core.databinding.ItemReferralMonthBinding
import com.weldano.models.entity.ReferralMonth
import com.xwray.groupie.viewbinding.BindableItem
import org.joda.time.DateTime
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

class ReferralMonthItem(
    val referralMonth: ReferralMonth,
    private val currency: String = "BTC"
) : BindableItem<ItemReferralMonthBinding>() {

    private val formatter = DecimalFormat("0.########", DecimalFormatSymbols(Locale.US))

    override fun getLayout() = R.layout.item_referral_month

    override fun initializeViewBinding(view: View) = ItemReferralMonthBinding.bind(view)

    override fun getId() = referralMonth.date.millis

    override fun bind(binding: ItemReferralMonthBinding, position: Int) {
        val context = binding.root.context
        val now = DateTime.now()
        // True only when both year and month match now; this lets the pending part show even when
        // nothing is expected.
        val currentMonth = now.year == referralMonth.date.year && now.monthOfYear == referralMonth.date.monthOfYear
        // "LLLL" is the standalone month name; "LLLL yyyy" adds the year for months outside the
        // current year.
        val monthFormatted = SimpleDateFormat(
            if (now.year == referralMonth.date.year) "LLLL" else "LLLL yyyy",
            context.locale
        ).format(referralMonth.date.toDate()).capitalizeFirst()
        binding.root.title = monthFormatted
        // Empty unless expected is positive or this is the current month, so the current month
        // shows a pending amount even when that amount is 0.
        val accruableText = (if (referralMonth.expected > 0 || currentMonth) context.getString(
            R.string.pending_accrued,
            formatDecimal(
                referralMonth.expected,
                CurrencyResources.getPrecision(
                    currency
                )
            ) + " " + currency
        ) else "") as CharSequence
        // Empty unless total is positive; spans are only set on non-empty text.
        val receivedText = SpannableStringBuilder(
            if (referralMonth.total > 0) context.getString(
                R.string.received_accrued,
                formatDecimal(
                    referralMonth.total,
                    CurrencyResources.getPrecision(
                        currency
                    )
                ) + " " + currency
            ) else ""
        )
        if (receivedText.isNotEmpty()) {
            receivedText.setSpan(
                TextAppearanceSpan(context, R.style.text_caption_bold),
                0,
                receivedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The newline goes in only when both parts exist. A past month with a total and nothing
        // expected shows just the received line. The current month with a total of 0 shows just
        // the pending line.
        receivedText.append(if (receivedText.isNotEmpty() && accruableText.isNotEmpty()) "\n" else "")
        if (accruableText.isNotEmpty()) {
            // Records where the pending text starts, so the gray span covers only the appended
            // part and not the bold received part.
            val index = receivedText.length
            receivedText.append(accruableText)
            receivedText.setSpan(
                TextAppearanceSpan(context, R.style.text_button_gray),
                index,
                receivedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.root.subTitle = receivedText
    }

}
