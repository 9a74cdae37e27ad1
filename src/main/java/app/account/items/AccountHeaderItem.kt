/*
 * Greeting row at the top of the account screen. Both texts are built by the header model from the
 * view's context, one a greeting and one the KYC status title, and a tap anywhere on the row calls
 * an optional action.
 */
package app.account.items

import android.view.View
import app.display.AccountHeaderDisplay
import app.display.DisplayBlock
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class AccountHeaderItem(
    private val model: AccountHeaderDisplay,
    private val action: (() -> Unit)? = null
) : BindableItem<ItemAccountHeaderBinding>() {

    override fun bind(binding: ItemAccountHeaderBinding, position: Int) {
        // The model needs a context to build both strings, so the row's own context is passed in.
        val context = binding.root.context
        binding.root.setOnClickListener { action?.invoke() }
        binding.titleText.text = model.greeting(context)
        binding.valueText.text = model.kycStatusTitle(context)
    }

    override fun initializeViewBinding(view: View): ItemAccountHeaderBinding {
        return ItemAccountHeaderBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_header

    override fun getViewType() = DisplayBlock.HEADER.ordinal
}
