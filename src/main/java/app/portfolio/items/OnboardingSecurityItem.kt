/*
 * Shows a security banner with no bound data. Its only behaviour is forwarding a tap on the whole
 * row to the optional action callback.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemOnboardingSecurityBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ListItemType

class OnboardingSecurityItem(
    private val action: (() -> Unit)? = null
) : BindableItem<ItemOnboardingSecurityBinding>() {

    private fun onSecurityClick(view: View) {
        action?.invoke()
    }

    override fun bind(binding: ItemOnboardingSecurityBinding, position: Int) {
        // Setting the listener on every bind ensures a recycled view invokes this item's action
        // rather than the previous item's.
        binding.root.setOnClickListener { onSecurityClick(it) }
    }

    override fun initializeViewBinding(view: View): ItemOnboardingSecurityBinding =
        ItemOnboardingSecurityBinding.bind(view)

    override fun getViewType(): Int = ListItemType.ONBOARDING_SECURITY_BIG_ITEM.ordinal

    override fun getLayout(): Int = R.layout.item_onboarding_security
}
