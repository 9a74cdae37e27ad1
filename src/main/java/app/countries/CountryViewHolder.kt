/*
 * Binds one Country to an inflated item_country row, showing its name and, when showCodes is set,
 * its code. Row clicks pass the bound country to the callback supplied through create.
 */
package app.countries

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseViewHolder
import app.ui.getContextColor
import com.weldano.app.R
import com.weldano.models.entity.Country

class CountryViewHolder(
    private val view: View,
    private val showCodes: Boolean,
    private val countryClick: (Country) -> Unit
) :
    BaseViewHolder<Country>(view) {

    init {
        view.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(view: View) {
        // Does nothing when no value is bound.
        getValue()?.also { countryClick(it) }
    }

    private fun onEmptyClick(view: View) {
        // Nothing to do, just catch click
    }

    override fun onValueBound(value: Country?) {
        if (value != null) {
            val countryNameSpannable = SpannableStringBuilder(value.name)
            val startSpan = countryNameSpannable.length
            countryNameSpannable.setSpan(
                ForegroundColorSpan(itemView.context.getContextColor(R.color.main_text)), startSpan,
                countryNameSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.findViewById<TextView>(R.id.country).text = countryNameSpannable
            // With showCodes off, the code text is cleared rather than the view hidden.
            view.findViewById<TextView>(R.id.code).text = if (showCodes) value.code else ""
        } else {
            // A null value replaces the item click with a no-op listener, so a tap reports no
            // country.
            view.setOnClickListener(this::onEmptyClick)
            view.findViewById<TextView>(R.id.country).text = ""
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            showCodes: Boolean,
            countryClick: (Country) -> Unit
        ): CountryViewHolder {
            val context = parent.context
            // attachToRoot is false because the RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false)
            return CountryViewHolder(itemView, showCodes, countryClick)
        }
    }
}
