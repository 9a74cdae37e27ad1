/*
 * Shows a referral banner with no bound data. Its only behaviour is forwarding a tap on the whole
 * row to the optional action.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemOnboardingReferalBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ListItemType

class OnboardingReferralItem(
    private val action: (() -> Unit)? = null
) : BindableItem<ItemOnboardingReferalBinding>() {
    override fun getViewType(): Int = ListItemType.ONBOARDING_REFERRAL_BIG_ITEM.ordinal

    private fun onReferralClick(view: View) {
        action?.invoke()
    }

    override fun bind(binding: ItemOnboardingReferalBinding, position: Int) {
        // The listener is set again on each bind, so a recycled view calls the action of the item
        // bound to it now.
        binding.root.setOnClickListener { onReferralClick(it) }
    }

    override fun initializeViewBinding(view: View): ItemOnboardingReferalBinding = ItemOnboardingReferalBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_onboarding_referal
}
