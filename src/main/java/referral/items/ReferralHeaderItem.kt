/*
 * Renders the header row of the referral list. The share view's two actions pass the bound
 * ReferralData to ShareListener, and the button calls onShare. The button subtitle shows the
 * referral sum total, formatted with the currency's precision, followed by the currency code.
 */
package referral.items

import android.view.View
import app.exchange.ReferralData
import app.manager.CurrencyResources
import app.res.R
import app.ui.formatDecimal
import com.weldano.core.ReferralShareView
import com.weldano.core.databinding.ItemHeaderReferralBinding
import com.xwray.groupie.viewbinding.BindableItem

class ReferralHeaderItem(
    private val referralData: ReferralData,
    private val currency: String = "BTC",
    private val shareClickListener: ShareListener
) : BindableItem<ItemHeaderReferralBinding>() {

    override fun getLayout() = R.layout.item_header_referral

    override fun initializeViewBinding(view: View) = ItemHeaderReferralBinding.bind(view)

    /**
     * The id is the referral count, so the adapter treats a header with a different count as a
     * different item.
     */
    override fun getId() = referralData.count.toLong()

    override fun bind(binding: ItemHeaderReferralBinding, position: Int) {
        binding.shareView.setShareClickListener(object : ReferralShareView.ShareClickListener {
            override fun onFirstAction() {
                shareClickListener.onPrimaryAction(referralData)
            }

            override fun onSecondAction() {
                shareClickListener.onSecondaryAction(referralData)
            }
        })
        binding.button.setOnClickListener {
            shareClickListener.onShare()
        }
        binding.shareView.bindReferralInfo(referralData)
        // With the default currency this reads as the formatted total, a space, then "BTC".
        binding.button.subTitle = (
            formatDecimal(
                referralData.sum.total,
                CurrencyResources.getPrecision(
                    currency
                )
            ) + " " + currency
        )
    }

    /**
     * onShare comes from the button; the two actions come from the share view and carry the bound
     * data.
     */
    interface ShareListener {
        fun onShare()

        fun onPrimaryAction(data: ReferralData)

        fun onSecondaryAction(data: ReferralData)
    }
}
