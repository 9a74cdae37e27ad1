/*
 * Referral banner row with no data to bind: binding only attaches a listener that calls the
 * optional action, and the REFERRAL block ordinal sets its view type.
 */
package app.account.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemAccountReferralBinding
import app.display.DisplayBlock
import com.xwray.groupie.viewbinding.BindableItem

class AccountReferralItem(
    private val action: (() -> Unit)? = null
) : BindableItem<ItemAccountReferralBinding>() {

    override fun bind(binding: ItemAccountReferralBinding, position: Int) {
        binding.root.setOnClickListener { action?.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemAccountReferralBinding {
        return ItemAccountReferralBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_account_referral

    override fun getViewType() = DisplayBlock.REFERRAL.ordinal
}
