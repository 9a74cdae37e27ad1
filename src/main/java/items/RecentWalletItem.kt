/*
 * Shows a recent wallet as a row, with its creation time as a date label in the title and its
 * address, passed through abbreviateMiddle(20), in the amount text. The address property exposes
 * the full value.
 */
package items

import android.view.View
import app.exchange.RecentWallet
import app.res.LayoutIds
import app.ui.abbreviateMiddle
import app.ui.formatDateLabel
import com.weldano.core.databinding.ItemRecentWalletBinding
import com.xwray.groupie.viewbinding.BindableItem

class RecentWalletItem(
    private val recentWallet: RecentWallet
) : BindableItem<ItemRecentWalletBinding>() {

    override fun getLayout(): Int = LayoutIds.item_recent_wallet

    /**
     * The creation time in millis is the id, so two wallets created in the same millisecond share
     * one id.
     */
    override fun getId(): Long = recentWallet.createdAt.toDateTime().millis

    val address: String
        get() = recentWallet.address

    override fun initializeViewBinding(view: View) = ItemRecentWalletBinding.bind(view)

    override fun bind(binding: ItemRecentWalletBinding, position: Int) {
        binding.run {
            titleText.text = recentWallet.createdAt.formatDateLabel(
                binding.root.context,
                "d MMMMM, H:mm"
            )
            amountText.text = recentWallet.address.abbreviateMiddle(20)
        }
    }
}
