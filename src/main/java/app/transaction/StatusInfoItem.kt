/*
 * Binds a transaction status row. The amount goes to statusText, and labelText gets an optional
 * lower amount. dateText gets a status string resource, plus an optional colour and start
 * drawable. Tapping dateText runs action, and unbind removes that listener before the base unbind.
 */
package app.transaction

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.getContextColor
import app.ui.getDrawableCompat
import app.res.LayoutIds
import com.weldano.uirequisites.databinding.ItemTransactionStatusInfoBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder as BindingHolder
import transaction.model.StatusViewData

class StatusInfoItem(
    private val data: StatusViewData,
    private val action: () -> Unit
) : BindableItem<ItemTransactionStatusInfoBinding>() {

    override fun getLayout(): Int = LayoutIds.itemTransactionStatusInfo

    // The status text colour doubles as the item id
    override fun getId(): Long {
        // When transactionStatus or its colour is null, the id is RecyclerView.NO_ID (-1), so such
        // items have no stable id.
        return data.transactionStatus?.textColorId?.toLong() ?: RecyclerView.NO_ID
    }

    override fun initializeViewBinding(view: View): ItemTransactionStatusInfoBinding {
        return ItemTransactionStatusInfoBinding.bind(view)
    }

    override fun bind(binding: ItemTransactionStatusInfoBinding, position: Int) {
        binding.statusText.text = data.amount
        // textValue is a string resource id; if it or transactionStatus is null, dateText gets
        // null text.
        binding.dateText.text = data.transactionStatus?.textValue?.let {
            binding.root.resources.getString(it)
        }
        binding.labelText.run {
            // The label is hidden exactly when lowerAmount is null; its text is set either way.
            isVisible = data.lowerAmount != null
            text = data.lowerAmount
        }
        data.transactionStatus?.textColorId?.let {
            binding.dateText.setTextColor(binding.root.context.getContextColor(it))
        }
        data.transactionStatus?.drawableId?.let {
            // The drawable goes at the start edge (left in LTR, right in RTL) at its intrinsic
            // size.
            binding.dateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.root.context.getDrawableCompat(it),
                null,
                null,
                null
            )
        }
        binding.dateText.setOnClickListener {
            action.invoke()
        }
    }

    override fun unbind(holder: BindingHolder<ItemTransactionStatusInfoBinding>) {
        holder.binding.dateText.setOnClickListener(null)
        super.unbind(holder)

    }

}
