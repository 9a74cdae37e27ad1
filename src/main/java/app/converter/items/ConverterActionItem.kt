/*
 * Renders the converter's send button as a list item.
 */
package app.converter.items

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.joinWithNbsp
import com.weldano.app.R
import com.weldano.core.databinding.ItemConverterActionBinding

class ConverterActionItem(
    private val position: Int,
    private val cost: String?,
    val token: String?,
    val fiatAmount: String?,
    val cryptoAmount: String?,
) : BindableItem<ItemConverterActionBinding>() {

    override fun getLayout(): Int = R.layout.item_converter_action

    override fun bind(binding: ItemConverterActionBinding, position: Int) = with(binding.root) {
        // A null or blank token leaves the button disabled.
        isEnabled = !token.isNullOrBlank()

        // A non-null cost is appended after a non-breaking space, for example the send text
        // followed by "10 USD"; a null cost shows the send text alone.
        text = cost?.let { cost -> resources.getString(R.string.common_send_btn).joinWithNbsp(cost) }
            ?: resources.getString(R.string.common_send_btn)
    }

    /**
     * The id comes from the constructor position, not from bind's position argument.
     */
    override fun getId(): Long = position.toLong()

    override fun initializeViewBinding(view: View): ItemConverterActionBinding = ItemConverterActionBinding.bind(view)
}
