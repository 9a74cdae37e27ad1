/*
 * Selector row that shows the transaction type title with a fixed icon; Empty and EmptyValue map
 * to the same title string.
 */
package app.transaction.selector

import android.view.View
import app.exchange.Empty
import app.exchange.EmptyValue
import app.exchange.NonInstantiableBase
import app.res.DrawableIds
import app.res.StringIds
import com.weldano.core.databinding.ItemTransactionSelectorBinding

class TransactionTypeItem(
    private val transactionType: NonInstantiableBase
) : BaseSelectorItem(DrawableIds.transaction_type_icon) {

    override fun bind(binding: ItemTransactionSelectorBinding, position: Int) {
        super.bind(binding, position)
        binding.titleText.text = binding.root.resources.getString(
            when (transactionType) {
                is Empty -> StringIds.transaction_type_title
                is EmptyValue -> StringIds.transaction_type_title
            }
        )
    }


    override fun initializeViewBinding(view: View) = ItemTransactionSelectorBinding.bind(view)

    // The icon resource doubles as the stable item id
    override fun getId(): Long {
        // The constructor always passes transaction_type_icon, so every instance reports that id
        // and the fallback is not reached.
        return drawableRes?.toLong() ?: super.getId()
    }
}
