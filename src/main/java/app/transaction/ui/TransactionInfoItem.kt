/*
 * Generic two-text info row: bind puts the title string resource into valueText and the value into
 * labelText. Its id is the title resource, so two rows with the same title share an id.
 */
package app.transaction.ui

import android.view.View
import androidx.annotation.StringRes
import app.res.LayoutIds
import com.weldano.core.databinding.ItemTransactionInfoBinding
import com.xwray.groupie.viewbinding.BindableItem

open class TransactionInfoItem(@StringRes private val titleRes: Int, private val value: CharSequence) :
    BindableItem<ItemTransactionInfoBinding>() {

    override fun getId(): Long = titleRes.toLong()

    override fun getLayout(): Int = LayoutIds.item_transaction_info

    override fun bind(binding: ItemTransactionInfoBinding, position: Int) {
        binding.valueText.setText(titleRes)
        binding.labelText.text = value
    }

    override fun initializeViewBinding(view: View): ItemTransactionInfoBinding = ItemTransactionInfoBinding.bind(view)
}
