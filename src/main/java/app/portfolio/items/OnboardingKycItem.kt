/*
 * Shows a verification banner whose tap invokes the optional action. bind shows the error icon and
 * failure text for FAIL, and the standard identity-verification prompt for every other status.
 * isSameAs matches banners by status alone.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemOnboardingKycBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.ListItemType
import app.exchange.VerificationStatus

class OnboardingKycItem(
    private val state: VerificationStatus,
    private val action: (() -> Unit)? = null
) : BindableItem<ItemOnboardingKycBinding>() {

    private fun onKycClick(view: View) {
        action?.invoke()
    }

    override fun bind(binding: ItemOnboardingKycBinding, position: Int) {
        val resources = binding.root.context
        binding.run {
            root.setOnClickListener { onKycClick(it) }
            // FAIL is the only status that gets the error styling.
            if (state == VerificationStatus.FAIL) {
                iconImage.setImageResource(R.drawable.ic_error_red_24)
                titleText.text = resources.getString(R.string.portfolio_sumsub_failed_banner_text)
            } else {
                iconImage.setImageResource(R.drawable.ic_big_kyc)
                titleText.text = resources.getString(R.string.kyc_verify_identity_text)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemOnboardingKycBinding =
        ItemOnboardingKycBinding.bind(view)

    override fun getViewType(): Int = ListItemType.ONBOARDING_KYC_BIG_ITEM.ordinal

    override fun getLayout(): Int = R.layout.item_onboarding_kyc

    /**
     * Two KYC banners are the same row exactly when their verification statuses match.
     */
    override fun isSameAs(other: Item<*>): Boolean =
        other is OnboardingKycItem && other.state == state
}
