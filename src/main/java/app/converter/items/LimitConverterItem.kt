/*
 * Shows a clickable limit label in the converter list for one currency. The label is minimum,
 * maximum or all limits. bind picks the text by limit type, formats the amount with the currency
 * symbol and upper-cases it. The isError flag then switches the text colour, the background
 * selector and a leading attention icon.
 */
package app.converter.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.getContextColor
import app.ui.getDrawableCompat
import com.weldano.app.R
import com.weldano.core.databinding.ItemLimitConverterBinding
import com.weldano.models.entity.Currency

class LimitConverterItem(
    val type: LimitType,
    val isError: Boolean,
    val currency: Currency,
) : BindableItem<ItemLimitConverterBinding>() {

    /**
     * The typeId values feed getId. All always has the amount "0.0", and its label never shows it.
     */
    sealed class LimitType(val typeId: Int) {
        data class Min(override val amount: String) : LimitType(2)
        data class Max(override val amount: String) : LimitType(1)
        object All : LimitType(3) {
            override val amount = "0.0"
        }

        abstract val amount: String
    }

    override fun getLayout(): Int = R.layout.item_limit_converter

    override fun bind(binding: ItemLimitConverterBinding, position: Int) = with(binding.root) {
        // uppercase() with no argument uses the default locale.
        text = when (type) {
            is LimitType.All -> resources.getString(R.string.transactions_all_limits_btn)
            is LimitType.Max -> resources.getString(R.string.operations_max_btn, type.amount.formatAmount(currency.code))
            is LimitType.Min -> resources.getString(R.string.operations_min_btn, type.amount.formatAmount(currency.code))
        }.uppercase()

        setTextColor(context.getContextColor(if (isError) R.color.error else R.color.link))

        background = if (isError) {
            getDrawableCompat(context, R.drawable.clickable_text_selector_error)
        } else {
            getDrawableCompat(context, R.drawable.clickable_text_selector_primary)
        }

        // The relative start slot puts the icon on the leading side in both text directions.
        // Passing null clears an icon left over from an earlier bind.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isError) getDrawableCompat(context, R.drawable.ic_attention) else null,
            null,
            null,
            null
        )
    }

    /**
     * The typeId is added to the hash of the currency code, so Max (1) and Min (2) for the same
     * currency differ by one. The addition is done in Int and wraps on overflow before it is
     * widened to Long.
     */
    override fun getId(): Long = (currency.code.hashCode() + type.typeId).toLong()

    override fun initializeViewBinding(view: View) = ItemLimitConverterBinding.bind(view)
}
