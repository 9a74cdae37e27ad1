/*
 * Binds one wallet row in a Groupie list, or a shimmering placeholder when no wallet is given.
 * bind first tries bindPlaceholder, which handles only the null case and clears the click
 * listeners; otherwise it restores the content views and fills them from the WalletDisplay. An
 * empty wallet shows its rate and a buy button, while a funded one shows its change percent. Row
 * taps and buy taps both go to the single onAction callback, tagged OPEN_WALLET or BUY_CRYPTO.
 */
package app.portfolio.items

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.weldano.app.R
import com.weldano.core.databinding.ItemPortfolioWalletBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.DeltaSign
import wallet.display.ListItemType
import wallet.display.WalletDisplay

class PortfolioWalletItem(
    private val wallet: WalletDisplay? = null,
    private val onAction: ((WalletAction, WalletDisplay?) -> Unit)? = null
) : BindableItem<ItemPortfolioWalletBinding>() {

    override fun getLayout(): Int = R.layout.item_portfolio_wallet

    override fun getViewType(): Int = ListItemType.WALLET_ITEM.ordinal

    override fun bind(binding: ItemPortfolioWalletBinding, position: Int) {
        // The second check changes nothing at runtime but lets the compiler treat wallet as
        // non-null below.
        if (bindPlaceholder(binding) || wallet == null) return

        with(binding) {
            // Views are recycled, so the visibility and shimmer left by an earlier placeholder
            // bind must be undone here.
            contentGroup.isVisible = true
            emptyGroup.isVisible = false

            shimmerLayout.hideShimmer()

            root.setOnClickListener { onWalletClick(this@PortfolioWalletItem, it) }
            amountText.setOnClickListener { onBuyClick(this@PortfolioWalletItem, it) }

            val context = root.context

            subtitleText.text = wallet.currencyCode
            titleText.text = wallet.formattedBalance

            labelText.text = wallet.formattedFiatBalance
            trendGraph.isVisible = if (wallet.trendPoints.isEmpty()) false
            else true

            // Any sign other than POSITIVE picks the down arrow; a zero delta drops the icon
            // below.
            val triangleResId = if (wallet.trendDirection == DeltaSign.POSITIVE) R.drawable.ic_arrow_small_up else R.drawable.ic_arrow_small_down

            // With no balance the row shows the market rate with the arrow on its right, hides the
            // rate while it is zero, and shows a buy button labelled with the currency code.
            if (wallet.isEmpty()) {
                amountText.isVisible = true
                valueText.isInvisible = wallet.isRateZero()
                valueText.text = wallet.formattedRate
                amountText.text = context.getString(R.string.portfolio_wallet_buy_btn, wallet.currency.code)

                valueText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (wallet.isDeltaZero()) 0 else triangleResId,
                    0
                )
            } else {
                // With a balance, the change percent replaces the rate and the arrow moves to its
                // left side.
                amountText.isVisible = false
                valueText.isInvisible = wallet.isDeltaZero()

                valueText.text = wallet.changePercentText

                valueText.setCompoundDrawablesWithIntrinsicBounds(
                    if (wallet.isDeltaZero()) 0 else triangleResId,
                    0,
                    0,
                    0
                )
            }
        }
    }

    private fun onWalletClick(item: PortfolioWalletItem, view: View) {
        val onFlowClick = item.onAction

        onFlowClick?.invoke(WalletAction.OPEN_WALLET, item.wallet)
    }

    private fun onBuyClick(item: PortfolioWalletItem, view: View) {
        val onFlowClick = item.onAction

        onFlowClick?.invoke(WalletAction.BUY_CRYPTO, item.wallet)
    }

    private fun bindPlaceholder(binding: ItemPortfolioWalletBinding): Boolean {
        // Returns true only when it drew the placeholder, which tells bind to stop.
        if (wallet != null) return false

        with(binding) {
            // Cleared so that a recycled placeholder row cannot fire the previous wallet's
            // callbacks.
            root.setOnClickListener(null)
            amountText.setOnClickListener(null)

            contentGroup.isInvisible = true
            trendGraph.isInvisible = true
            emptyGroup.isVisible = true

            amountText.isGone = true

            shimmerLayout.showShimmer(true)
        }

        return true
    }

    override fun getId(): Long {
        // Wallets with equal currency get the same id, and a placeholder falls back to Groupie's
        // default id.
        return wallet?.currency?.hashCode()?.toLong() ?: super.getId()
    }

    override fun initializeViewBinding(view: View): ItemPortfolioWalletBinding {
        return ItemPortfolioWalletBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Placeholders never count as the same item, not even as each other.
        if (wallet == null) return false

        val otherWallet = (other as? PortfolioWalletItem)?.wallet

        return wallet == otherWallet
    }
}
