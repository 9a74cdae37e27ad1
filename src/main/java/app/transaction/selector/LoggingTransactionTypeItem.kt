/*
 * Selector row for a transaction option that also logs each bind; the icon and title are the same
 * for Empty and EmptyValue.
 */
package app.transaction.selector

import android.view.View
import app.exchange.Empty
import app.exchange.EmptyValue
import app.exchange.NonInstantiableBase
import app.res.DrawableIds
import app.res.StringIds
import com.weldano.core.databinding.ItemTransactionSelectorBinding
import logging.Logger2

class LoggingTransactionTypeItem(
    private val transactionType: NonInstantiableBase
) : BaseSelectorItem(
    when (transactionType) {
        is Empty -> DrawableIds.transaction_option_icon
        is EmptyValue -> DrawableIds.transaction_option_icon
    }
) {

    override fun bind(binding: ItemTransactionSelectorBinding, position: Int) {
        super.bind(binding, position)
        // Writes the bound position to the log every time the row is bound or rebound.
        Logger2.log("Bind position = $position")
        binding.titleText.text = binding.root.resources.getString(
            when (transactionType) {
                is Empty -> StringIds.transaction_option_title
                is EmptyValue -> StringIds.transaction_option_title
            }
        )
    }


    override fun initializeViewBinding(view: View) = ItemTransactionSelectorBinding.bind(view)

    // The icon resource doubles as the stable item id
    override fun getId(): Long {
        // drawableRes is never null here, since the constructor always passes an icon, so the
        // fallback is not reached.
        return drawableRes?.toLong() ?: super.getId()
    }
}
