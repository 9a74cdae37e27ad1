/*
 * A list row that inflates the payment details title layout. bind sets nothing, so the row shows
 * the layout just as it is inflated.
 */
package ui.items

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ViewPaymentDetailsTitleBinding
import com.xwray.groupie.viewbinding.BindableItem

class PaymentDetailsTitleItem() : BindableItem<ViewPaymentDetailsTitleBinding>() {
    override fun bind(binding: ViewPaymentDetailsTitleBinding, position: Int) {
    }

    override fun initializeViewBinding(view: View) = ViewPaymentDetailsTitleBinding.bind(view)

    override fun getLayout() = LayoutIds.paymentDetailsTitle
}
