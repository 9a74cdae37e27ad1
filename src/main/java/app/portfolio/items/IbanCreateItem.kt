/*
 * Shows a row offering to open or top up an account labelled EUR, and also marks itself as a
 * section header. The title depends on the IBAN status. The tap handler is attached once, when the
 * view holder is created, instead of on every bind.
 */
package app.portfolio.items

import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemIbanCreateBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import wallet.display.ListItemType
import app.entity.response.IbanStatus
import wallet2.SectionHeaderItem

class IbanCreateItem(
    private val status: IbanStatus,
    private val action: (() -> Unit)? = null
) : BindableItem<ItemIbanCreateBinding>(), SectionHeaderItem {

    /**
     * This fixed id makes every IbanCreateItem count as the same row when the list is diffed.
     */
    override fun getId(): Long = 111L

    private fun onItemClick(view: View) {
        action?.invoke()
    }

    override fun bind(binding: ItemIbanCreateBinding, position: Int) {
        binding.apply {
            actionText.setText("EUR")
            // AVAILABLE shows the top-up title, and every other status shows the open-account
            // title.
            titleText.setText(
                if (status == IbanStatus.AVAILABLE) R.string.operations_topup
                else R.string.wallets_accounts_open
            )
        }
    }

    override fun initializeViewBinding(view: View): ItemIbanCreateBinding =
        ItemIbanCreateBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_iban_create

    override fun getViewType(): Int = ListItemType.IBAN_CREATE_ITEM.ordinal

    override fun createViewHolder(itemView: View): GroupieViewHolder<ItemIbanCreateBinding> =
        super.createViewHolder(itemView).apply {
            // This listener lives as long as the holder and calls the action of the item that
            // created that holder.
            binding.root.setOnClickListener { onItemClick(it) }
        }

}
