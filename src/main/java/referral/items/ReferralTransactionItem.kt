/*
 * Renders one referral transaction row. It shows the currency icon, the amount formatted with that
 * currency's precision and placed with the currency code into the amount string resource, and the
 * masked id as secondary text.
 */
package referral.items

import android.view.View
import app.exchange.ReferralTransaction
import app.manager.CurrencyResources
import app.res.R
import app.ui.formatDecimal
import app.ui.loadCurrencyIcon
import com.weldano.core.databinding.ItemReferralTransactionBinding
import com.xwray.groupie.viewbinding.BindableItem

class ReferralTransactionItem(
    private val transaction: ReferralTransaction,
    private val order: Int = 0
) : BindableItem<ItemReferralTransactionBinding>() {

    override fun getLayout() = R.layout.item_referral_transaction

    override fun initializeViewBinding(view: View) = ItemReferralTransactionBinding.bind(view)

    // Start of the transaction's day plus its list position
    override fun getId() =
        transaction.createdAt.toDateTime().withTimeAtStartOfDay().millis + order

    override fun bind(binding: ItemReferralTransactionBinding, position: Int) {
        binding.iconImage.loadCurrencyIcon(transaction.currency)
        // The format string receives two arguments, the formatted amount first and then the
        // currency code.
        binding.titleText.text = String.format(binding.root.context.getString(R.string.referral_dashboard_amount),
            formatDecimal(
                transaction.amount,
                CurrencyResources.getPrecision(
                    transaction.currency
                )
            ), transaction.currency
        )

        binding.dateText.text = transaction.maskedId
        // INVISIBLE rather than GONE keeps the view's space in the layout when the masked id is
        // empty.
        binding.dateText.visibility = if (binding.dateText.length() != 0) View.VISIBLE else View.INVISIBLE
    }

}
