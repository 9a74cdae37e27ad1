/*
 * Presenter callbacks to show a picked country or auto-match one.
 */
package ui.citizenship

import app.base.MessageView
import com.weldano.models.entity.Country

interface CountryChooseView : MessageView {
    fun showSelectedCountry(country: Country)
    fun matchCountry(list: List<Country>)
}
