/*
 * Shows a day header for transactions: a relative date and, when the total is nonzero, that total
 * formatted for the given currency, which is BTC by default. The amount is mutable, so a caller
 * can change it before the row is bound again.
 */
package items

import android.view.View
import app.manager.CurrencyResources
import app.res.LayoutIds
import app.res.StringIds
import app.ui.formatRelativeDate
import app.ui.formatAmount
import com.weldano.core.databinding.ItemHeaderTransactionBinding
import org.joda.time.DateTime
import com.xwray.groupie.viewbinding.BindableItem

class HeaderTransactionItem(
    val time: DateTime,
    var amount: Double = 0.0,
    private val currency: String = "BTC"
) : BindableItem<ItemHeaderTransactionBinding>() {

    override fun getLayout(): Int = LayoutIds.item_header_transaction

    /**
     * There is one id per calendar day, so 14:30 and 09:05 on the same date both map to that day's
     * midnight in millis.
     */
    override fun getId(): Long = time.toDateTime().withTimeAtStartOfDay().millis

    override fun initializeViewBinding(view: View) = ItemHeaderTransactionBinding.bind(view)

    override fun bind(binding: ItemHeaderTransactionBinding, position: Int) {
        binding.secondText.text = time.formatRelativeDate(resources = binding.root.resources)
        binding.firstText.visibility = if (amount != 0.0) View.VISIBLE else View.GONE
        // The format string receives the formatted amount first and the currency code second.
        binding.firstText.text = String.format(
            binding.root.context.getString(StringIds.amount_with_currency),
            amount.formatAmount(CurrencyResources.getCurrencyInfo(currency)),
            currency
        )
    }
}
