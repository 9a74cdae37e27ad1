/*
 * Shows one transaction parameter as a two-text row. data.name is a string resource id resolved
 * into firstText, and data.paramValue goes into secondText unchanged.
 */
package app.transaction

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ViewTextMapBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder as BindingHolder
import transaction.model.TransactionParamsData

class TextMapItem(
    private val data: TransactionParamsData
) : BindableItem<ViewTextMapBinding>() {

    override fun getLayout(): Int = LayoutIds.viewTextMap

    override fun getId(): Long {
        // Ids come from data.hashCode(), so items with equal hashes count as the same row.
        return data.hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): ViewTextMapBinding {
        return ViewTextMapBinding.bind(view)
    }

    override fun bind(binding: ViewTextMapBinding, position: Int) {
        // placeholderView is made visible on every bind.
        binding.placeholderView.visibility = View.VISIBLE
        binding.firstText.text = binding.root.resources.getString(data.name)
        binding.secondText.text = data.paramValue
    }

    override fun unbind(holder: BindingHolder<ViewTextMapBinding>) {
        holder.root.setOnClickListener(null)
        super.unbind(holder)
    }
}
