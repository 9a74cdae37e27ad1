/*
 * Contract the presenter uses to push the country list and loading state.
 */
package app.countries

import app.base.BaseView
import com.weldano.models.entity.Country

interface ChooseCountryView : BaseView {
    fun showCountries(countries: List<Country>)
    fun setLoading(loading: Boolean)
}
