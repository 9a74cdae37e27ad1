package app.prefs

import io.reactivex.rxjava3.core.Observable

/**
 * The user's chosen fiat currency, the changes to it, and the last crypto currency used.
 */
interface CurrencyHolder {
    val fiatCurrency: String
    fun setFiatCurrency(fiatCurrency: String)
    fun observeFiatCurrency(): Observable<String>
    val lastCryptoCurrency: String
    fun setCryptoCurrency(value: String)
}
