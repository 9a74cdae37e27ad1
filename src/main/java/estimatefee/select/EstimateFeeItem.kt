/*
 * Renders one fee option as a Groupie row. bind marks the row selected, and shows its icon, only
 * when the fee's id equals selectedId. It then builds one styled text line from the fee's fields.
 */
package estimatefee.select

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.weldano.app.R
import com.weldano.core.databinding.ItemEstimateFeeSelectBinding
import com.weldano.models.entity.EstimatedFee
import com.xwray.groupie.viewbinding.BindableItem

class EstimateFeeItem(
	val estimatedFee: EstimatedFee,
	private val selectedId: String,
) : BindableItem<ItemEstimateFeeSelectBinding>() {

	override fun getLayout(): Int = R.layout.item_estimate_fee_select

	/**
	 * The id comes from the fee's order, so two fees with the same order share an id.
	 */
	override fun getId(): Long = estimatedFee.order.toLong()

	override fun bind(binding: ItemEstimateFeeSelectBinding, position: Int) {
		binding.root.isSelected = selectedId == estimatedFee.id
		binding.icon.visibility = if (selectedId != estimatedFee.id) View.INVISIBLE else View.VISIBLE
		// The bold span is set before any append and its end is exclusive, so it covers only the
		// time range. A null estimatedTime gives an empty, zero-length span. The result reads
		// "range  amount fiat", with "0" as the amount when free; paid fees add "  fee crypto".
		binding.text.text = SpannableStringBuilder(estimatedFee.estimatedTime?.formatRange(binding.root.context.resources).orEmpty()).apply {
			setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			append("  ")
			append(if (estimatedFee.isFree) "0" else estimatedFee.fiatAmount)
			append(" ")
			append(estimatedFee.fiat)
			if (!estimatedFee.isFree) {
				append("  ")
				append(estimatedFee.fee)
				append(" ")
				append(estimatedFee.crypto)
			}
		}
	}

	override fun initializeViewBinding(view: View): ItemEstimateFeeSelectBinding {
		return ItemEstimateFeeSelectBinding.bind(view)
	}
}
