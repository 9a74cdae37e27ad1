package ui.items

import android.view.View
import app.res.LayoutIds
import com.weldano.core.databinding.ViewPaymentDetailsTitleBinding
import adapter.BaseBindingItem

class PaymentDetailsTitleItem() : BaseBindingItem<ViewPaymentDetailsTitleBinding>() {
    /**
     * Nothing to bind, because the title layout has no dynamic content.
     */
    override fun bindView(binding: ViewPaymentDetailsTitleBinding, position: Int) {
    }

    override fun createBinding(view: View) = ViewPaymentDetailsTitleBinding.bind(view)

    override fun getLayoutId() = LayoutIds.paymentDetailsTitle
}
