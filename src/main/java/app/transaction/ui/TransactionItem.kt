/*
 * Builds the list row for one transaction: a title chosen by transaction type, the currency icon,
 * a primary amount with its currency, a secondary paid amount and a short label. bind does all the
 * work and calls loadStatusIcon, isFiatStatus and buildLabel. A status in the failed list tints
 * the title with the negative color. Pending statuses, which isFiatStatus tests for, get the
 * pending icon and lose the sign colors on the primary amount.
 */
package app.transaction.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.manager.CurrencyResources
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.cardflow.formatAmount
import app.ui.getContextColor
import app.cardflow.getFailedStatuses
import app.cardflow.getPendingStatuses
import app.ui.loadCurrencyIcon
import com.weldano.core.databinding.ItemTransactionBinding
import com.weldano.models.entity.Transaction
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A list row for one transaction. For ValreNor the fiat side is shown as the main amount and the
 * crypto side as the paid amount.
 */
class TransactionItem(val transaction: Transaction) : BindableItem<ItemTransactionBinding>() {

    /**
     * The id is the creation time in milliseconds, so two transactions created in the same
     * millisecond share an id.
     */
    override fun getId(): Long = transaction.createdAt.toDateTime().millis

    override fun getLayout(): Int = LayoutIds.item_transaction

    override fun bind(binding: ItemTransactionBinding, position: Int) {
        val context = binding.root.context
        val colors = Pair(getContextColor(context, ColorIds.positive), getContextColor(context, ColorIds.negative))
        binding.valueText.text = when (transaction.type) {
            Transaction.TransactionType.Buy, Transaction.TransactionType.MobilePay -> context.getString(StringIds.transaction_buy)
            Transaction.TransactionType.Deposit -> context.getString(StringIds.transaction_deposit)
            Transaction.TransactionType.Sell -> context.getString(StringIds.transaction_sell)
            Transaction.TransactionType.Withdraw -> context.getString(StringIds.transaction_withdraw)
            Transaction.TransactionType.Referral -> context.getString(StringIds.transaction_referral)
            Transaction.TransactionType.Unknown -> ""
            Transaction.TransactionType.ValreNor -> {
                context.getString(StringIds.fiat_exchange_title_detail, transaction.fiatCurrency, transaction.currency)
            }
            Transaction.TransactionType.Receipt,
            Transaction.TransactionType.Issue -> context.getString(StringIds.transaction_issue)
            Transaction.TransactionType.FiatDeposit,
            Transaction.TransactionType.IbanCharge,
            Transaction.TransactionType.FiatSell,
            Transaction.TransactionType.MelbeRex -> context.getString(transaction.type.titleWallet!!)
        }

        val valueColor = when {
            getFailedStatuses().contains(transaction.status) -> colors.second
            else -> getContextColor(context, ColorIds.text_primary)
        }
        binding.valueText.setTextColor(valueColor)
        loadCurrencyIcon(binding.iconView, transaction.currency)

        // The label is hidden for ValreNor, but buildLabel still runs and sets its text.
        binding.tertiaryText.isVisible = transaction.type != Transaction.TransactionType.ValreNor
        binding.tertiaryText.text = buildLabel(binding.root.context)
        binding.primaryText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            loadStatusIcon(context, transaction.status),
            null
        )

        // ValreNor swaps the sides: the fiat currency and amount are what is bought, and the crypto
        // ones are what is paid.
        val isValreNor = transaction.type == Transaction.TransactionType.ValreNor

        val buyCurrency = if (isValreNor) transaction.fiatCurrency else transaction.currency
        val payCurrency = if (isValreNor) transaction.currency else transaction.fiatCurrency

        val buyAmount = if (isValreNor) transaction.fiatAmount else transaction.amount
        val payAmount = if (isValreNor) transaction.amount else transaction.fiatAmount

        binding.primaryText.text = buyAmount.formatAmount(
            displayOption = CurrencyResources.getCurrencyInfo(buyCurrency),
            type = if (transaction.type == Transaction.TransactionType.ValreNor) {
                Transaction.TransactionType.Withdraw
            } else {
                transaction.type
            },
            posNegColors = when {
                // The first match wins. A pending status drops coloring even when it is also in
                // the failed list. A failed status colors both signs negative by copying the
                // second color into the first. Withdraw, Sell, ValreNor and Issue drop coloring,
                // and all other types keep the positive and negative pair.
                isFiatStatus(transaction.status) -> null
                getFailedStatuses().contains(transaction.status) -> colors.copy(first = colors.second)
                transaction.type == Transaction.TransactionType.Withdraw -> null
                transaction.type == Transaction.TransactionType.Sell -> null
                isValreNor -> null
                transaction.type == Transaction.TransactionType.Issue -> null
                else -> colors
            }
        ) {
            // A null currency appends nothing, leaving just the formatted amount.
            buyCurrency?.let {
                append(" ")
                append(it)
            }
        }

        // The row uses INVISIBLE rather than GONE, so a zero paid amount still keeps its space in
        // the row.
        binding.secondaryText.visibility = when (payAmount) {
            0.0 -> View.INVISIBLE
            else -> View.VISIBLE
        }
        binding.secondaryText.text = payAmount.formatAmount(
            displayOption = CurrencyResources.getCurrencyInfo(payCurrency),
            type = transaction.type,
            posNegColors = when (transaction.type) {
                // Both sign colors are the primary text color, so the paid side of a ValreNor row
                // is never tinted by sign.
                Transaction.TransactionType.ValreNor -> Pair(
                    getContextColor(context, ColorIds.text_primary, null),
                    getContextColor(context, ColorIds.text_primary, null)
                )
                else -> null
            }
        ) {
            payCurrency?.let {
                append(" ")
                append(it)
            }
        }
    }

    /**
     * Pending is checked first, so pending statuses get the pending icon and failed ones get the
     * failed icon. Null and all other statuses get no icon.
     */
    private fun loadStatusIcon(context: Context, status: String?): Drawable? {
        return when {
            status == null -> null
            isFiatStatus(status) -> ContextCompat.getDrawable(context, DrawableIds.ic_status_pending)
            getFailedStatuses().contains(status) -> ContextCompat.getDrawable(context, DrawableIds.ic_status_failed)
            else -> null
        }
    }

    override fun initializeViewBinding(view: View): ItemTransactionBinding = ItemTransactionBinding.bind(view)

    /**
     * Returns true only for a non-null status in the pending list.
     */
    private fun isFiatStatus(status: String?): Boolean = when {
        status == null -> false
        getPendingStatuses().contains(status) -> true
        else -> false
    }

    /**
     * Takes the first available of these: the first five characters of the card's masked number,
     * the blockchain short address, or the issue label for Issue and Receipt. Otherwise it returns
     * an empty string.
     */
    private fun buildLabel(context: Context): SpannableString {
        transaction.txCard?.maskedNumber?.let { return SpannableString(it.take(5)) }
        transaction.txBlockChain?.shortAddress?.let { return SpannableString(it) }
        return when {
            transaction.type == Transaction.TransactionType.Issue ||
                    transaction.type == Transaction.TransactionType.Receipt -> SpannableString(
                context.getString(StringIds.issue_label)
            )
            else -> SpannableString("")
        }
    }
}
