package app.transaction.ui

import android.view.View
import androidx.annotation.StringRes
import app.res.LayoutIds
import com.weldano.core.databinding.ItemTransactionInfoBinding
import oe.a_2

/**
 * i returns titleRes, so two rows with the same title return the same value.
 */
open class TransactionInfoItem(@StringRes private val titleRes: Int, private val value: CharSequence) :
    a_2<ItemTransactionInfoBinding>() {

    override fun i(): Long = titleRes.toLong()

    override fun j(): Int = LayoutIds.item_transaction_info

    override fun u(binding: ItemTransactionInfoBinding, position: Int) {
        // titleRes is shown in valueText, and value is shown in labelText.
        binding.valueText.setText(titleRes)
        binding.labelText.text = value
    }

    override fun z(view: View): ItemTransactionInfoBinding = ItemTransactionInfoBinding.bind(view)
}
