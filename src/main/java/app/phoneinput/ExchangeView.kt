/*
 * Display contract for an exchange screen: extends MessageView with calls that toggle progress and
 * refresh indicators, report errors, and render countries, amounts, currency and rate.
 */
package app.phoneinput

import app.base.MessageView
import com.weldano.models.entity.Country

interface ExchangeView : MessageView {

    fun setProgressVisible(visible: Boolean)

    fun clearInput()

    fun showError(message: String?)

    fun setButtonEnabled(enabled: Boolean)

    fun showCountries(countries: List<Country>)

    fun setRefreshing(refreshing: Boolean)

    fun showAmount(amount: String)

    fun showCurrency(currency: String)

    fun showRate(rate: String, currency: String)
}
