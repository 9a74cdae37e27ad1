/*
 * Supplies country rows to the list; each holder gets the show-codes flag and click callback given
 * at construction.
 */
package app.countries

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import com.weldano.models.entity.Country

class CountryAdapter(
    private val showCodes: Boolean,
    private val countryClick: (Country) -> Unit
) : BaseListAdapter<Country>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CountryViewHolder.create(parent, showCodes, countryClick)
    }
}
