/*
 * Renders a paged list in a RecyclerView that mixes date headers with transactions.
 * getItemViewType maps each item's class to a layout id, onCreateViewHolder inflates the matching
 * binding into one of the two sealed holder types, and onBindViewHolder casts the item back
 * according to the holder type, so these three must stay in agreement. A transaction row shows a
 * title, a secondary line, a currency icon, a status icon and a colored amount, and its debounced
 * click passes the transaction to onItemAction.
 */
package iban.wallet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.currency.TransactionHeader
import app.currency.TransactionItem
import app.manager.CurrencyResources
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.ui.formatRelativeDate
import app.ui.debounce
import app.ui.failedStatuses
import app.ui.formatIbanAmount
import app.ui.getContextColor
import app.ui.loadCurrencyIcon
import app.ui.pendingStatuses
import com.weldano.core.databinding.ItemHeaderTransactionBinding
import com.weldano.core.databinding.ItemTransactionBinding
import com.weldano.models.entity.response.iban.IbanTransaction
import kotlinx.coroutines.MainScope

class TransactionsAdapter(
    val onItemAction: (IbanTransaction) -> Unit
) : PagingDataAdapter<TransactionItem, TransactionsAdapter.ItemViewHolder>(ItemDiffCallback) {

    /**
     * Items are identified by transaction id. Headers fail both checks, so DiffUtil treats every
     * header as removed and reinserted whenever a new list is diffed.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<TransactionItem>() {
        override fun areItemsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean =
            oldItem is IbanTransaction && newItem is IbanTransaction && oldItem.id == newItem.id

        /**
         * Uses IbanTransaction's equals, and the type checks mean two headers never count as
         * having the same contents.
         */
        override fun areContentsTheSame(oldItem: TransactionItem, newItem: TransactionItem): Boolean =
            oldItem is IbanTransaction && newItem is IbanTransaction && oldItem == newItem
    }

    /**
     * Pending is checked before failed, so a status found in both sets gets the pending icon. A
     * null or unlisted status gets no icon.
     */
    private fun getStatusIcon(context: Context, status: String?): Drawable? {
        if (status == null) return null
        return when {
            isPendingStatus(status) -> ContextCompat.getDrawable(context, DrawableIds.ic_pending)
            status in failedStatuses -> ContextCompat.getDrawable(context, DrawableIds.ic_failed)
            else -> null
        }
    }

    private fun isPendingStatus(status: String?) = status != null && status in pendingStatuses

    /**
     * Layout resource ids double as view type ids, so onCreateViewHolder can switch on them. A
     * null item or an item of any other class reaches error.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is IbanTransaction -> LayoutIds.item_transaction
        is TransactionHeader -> LayoutIds.item_header_transaction
        else -> error("Unknown type: $item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
        LayoutIds.item_transaction -> ItemViewHolder.TransactionViewHolder(
            binding = ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        LayoutIds.item_header_transaction -> ItemViewHolder.HeaderViewHolder(
            binding = ItemHeaderTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> throw IllegalArgumentException("Invalid viewType")
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder.HeaderViewHolder -> {
                // The cast holds only because this position's view type was chosen from the same
                // item class.
                val header = getItem(position) as TransactionHeader
                holder.binding.apply {
                    secondText.text = header.title.formatRelativeDate(root.resources)
                }
            }
            is ItemViewHolder.TransactionViewHolder -> {
                val transaction = getItem(position) as IbanTransaction
                holder.binding.apply {
                    root.context.apply {
                        // The first color is positive and the second is negative. Failed rows
                        // reuse the negative color for the title and for both amount colors.
                        val textColors = getContextColor(ColorIds.positive) to getContextColor(ColorIds.negative)
                        // The type's itemTitle resource, formatted with the currency, is used when
                        // present; otherwise titleIban is formatted with the same argument.
                        valueText.text = transaction.transactionType.itemTitle?.let {
                            getString(it, transaction.currency)
                        } ?: getString(transaction.transactionType.titleIban, transaction.currency)
                        valueText.setTextColor(
                            if (transaction.status in failedStatuses) textColors.second else getContextColor(ColorIds.text_primary)
                        )
                        // Falls back to a shortened transaction id
                        tertiaryText.text = transaction.transactionType.itemExtra?.let {
                            // In the fallback, an id such as "TX12345678" is shown as
                            // "TX12..5678".
                            getString(it, transaction.currency)
                        } ?: String.format("%s..%s", transaction.id?.take(4), transaction.id?.takeLast(4))
                        iconView.loadCurrencyIcon(transaction.currency)
                        // The value of the let block, which is the formatted amount, becomes the
                        // text. Inside the block, the status icon is first set as the end
                        // drawable.
                        primaryText.text = getStatusIcon(this, transaction.status)
                            .let { statusIcon ->
                                primaryText.setCompoundDrawablesWithIntrinsicBounds(null, null, statusIcon, null)
                                val amount = transaction.fiatAmount
                                val currency = CurrencyResources.getDisplayOption(transaction.fiatCurrency)
                                val transactionType = transaction.transactionType
                                // Pending rows get no color pair. Failed rows get negative for
                                // both colors. A type outside the four listed gets positive and
                                // negative, and the four listed types get no pair. Because failed
                                // is checked first, a failed FiatSell is colored negative, while a
                                // completed FiatSell gets null.
                                val textColorPair = when {
                                    isPendingStatus(transaction.status) -> null
                                    transaction.status in failedStatuses -> textColors.copy(first = textColors.second)
                                    transaction.transactionType !in listOf(
                                        IbanTransaction.TransactionType.FiatSell,
                                        IbanTransaction.TransactionType.MelbeRex,
                                        IbanTransaction.TransactionType.ValreNor,
                                        IbanTransaction.TransactionType.IbanCharge
                                    ) -> textColors
                                    else -> null
                                }
                                amount.formatIbanAmount(
                                    currency = currency,
                                    transactionType = transactionType,
                                    textColor = textColorPair
                                ) {
                                    // Appends a space and the fiat currency code only when
                                    // fiatCurrency is non-null.
                                    transaction.fiatCurrency?.let { currency ->
                                        append(" ")
                                        append(currency)
                                    }
                                }
                            }
                        root.isClickable
                    }
                    // Each bind sets a new listener that replaces the old one, so a recycled row
                    // calls back with its current transaction. The view's lifecycle scope, or
                    // MainScope when the view has no owner, is passed to debounce along with 400
                    // ms.
                    root.setOnClickListener(
                        debounce(400L, ViewTreeLifecycleOwner.get(root)?.lifecycleScope
                        ?: MainScope()) { _: View ->
                            onItemAction.invoke(transaction)
                        })
                }
            }
        }
    }

    /**
     * The class is sealed so that the when in onBindViewHolder covers both holders without an else
     * branch.
     */
    sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class HeaderViewHolder(val binding: ItemHeaderTransactionBinding) : ItemViewHolder(binding.root)
        class TransactionViewHolder(val binding: ItemTransactionBinding) : ItemViewHolder(binding.root)
    }
}
