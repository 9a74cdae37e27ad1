/*
 * The presenter drives this view through a page list with a details flag and a loading indicator.
 */
package app.limits

import com.weldano.models.entity.Currency
import app.base.BaseView

interface LimitsPagerView : BaseView {
    fun showCryptoCurrencies(cryptoCurrencies: List<Currency.Crypto>, withDetails: Boolean)
    fun setLoading(isLoading: Boolean)
}
