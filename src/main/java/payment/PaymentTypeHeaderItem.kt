/*
 * Section header row for the payment type list that shows one string resource as its text. The
 * binding's root view is itself the text view.
 */
package payment

import android.view.View
import androidx.annotation.StringRes
import com.xwray.groupie.viewbinding.BindableItem
import com.weldano.app.R
import com.weldano.core.databinding.ItemChoosePaymentTypeHeaderBinding
import wallet2.SectionHeaderItem

class PaymentTypeHeaderItem(
    @StringRes private val titleRes: Int
) : BindableItem<ItemChoosePaymentTypeHeaderBinding>(), SectionHeaderItem {

    override fun bind(binding: ItemChoosePaymentTypeHeaderBinding, position: Int) {
        binding.root.setText(titleRes)
    }

    override fun initializeViewBinding(view: View) = ItemChoosePaymentTypeHeaderBinding.bind(view)

    /**
     * The string resource id doubles as the item id, so two headers with the same title share an
     * id.
     */
    override fun getId(): Long = titleRes.toLong()

    override fun getLayout(): Int = R.layout.item_choose_payment_type_header
}
