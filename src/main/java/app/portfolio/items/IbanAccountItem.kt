/*
 * Renders one IBAN account row in a Groupie list, or a shimmering loading placeholder when no
 * wallet is supplied. bind chooses between bindAccount and bindPlaceholder based on whether the
 * wallet is null. A tap on a filled row passes OPEN_WALLET and that wallet to the optional action
 * callback.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemIbanAccountBinding
import com.xwray.groupie.viewbinding.BindableItem
import wallet.display.IbanWalletDisplay
import wallet.display.ListItemType

class IbanAccountItem(
    private val wallet: IbanWalletDisplay? = null,
    private val action: ((WalletButtonAction, IbanWalletDisplay) -> Unit)? = null
) : BindableItem<ItemIbanAccountBinding>() {
    /**
     * The id comes from the currency's hash, so rows for the same currency keep their identity
     * across list updates. A placeholder has no currency and falls back to the base id.
     */
    override fun getId(): Long = wallet?.currency?.hashCode()?.toLong() ?: super.getId()

    private fun bindPlaceholder(binding: ItemIbanAccountBinding) {
        // Views are recycled, so a click listener left behind by a previously bound account is
        // removed here.
        binding.root.setOnClickListener(null)
        binding.shimmerLayout.showShimmer(true)
        binding.loadingGroup.visibility = View.VISIBLE
        binding.contentGroup.visibility = View.INVISIBLE
    }

    private fun bindAccount(binding: ItemIbanAccountBinding, wallet: IbanWalletDisplay) {
        binding.run {
            root.setOnClickListener { onAccountClick(wallet, it) }
            loadingGroup.visibility = View.GONE
            contentGroup.visibility = View.VISIBLE
            shimmerLayout.hideShimmer()
            ibanText.setText(wallet.formattedBalance)
            labelText.setText(wallet.currencyCode)
            // Only the last four characters of the IBAN are shown. A string shorter than four
            // characters is shown whole.
            detailText.setText(wallet.iban.takeLast(4))
        }
    }

    private fun onAccountClick(wallet: IbanWalletDisplay, view: View) {
        action?.invoke(WalletButtonAction.OPEN_WALLET, wallet)
    }

    override fun bind(binding: ItemIbanAccountBinding, position: Int) {
        // apply returns the non-null wallet, so the run branch runs only when wallet is null.
        wallet?.apply { bindAccount(binding, this) } ?: kotlin.run { bindPlaceholder(binding) }
    }

    override fun initializeViewBinding(view: View): ItemIbanAccountBinding =
        ItemIbanAccountBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_iban_account

    override fun getViewType(): Int = ListItemType.IBAN_ACCOUNT_ITEM.ordinal
}
