/*
 * Lists what a presenter can set on the top-up screen: amount texts, button states, limit items,
 * error text, progress, currency and subtitle; showProgress uses an empty message unless one is
 * given.
 */
package app.exchange4

import app.base.BaseView
import app.converter.items.LimitConverterItem
import com.weldano.models.entity.Currency

interface TopUpWalletView : BaseView {
    fun setAmountText(amount: String, isCrypto: Boolean)
    fun setCryptoAmountText(amount: String)
    fun setFiatAmountText(amount: String, isCrypto: Boolean)
    fun setButtonEnabled(isEnabled: Boolean)
    fun setNextEnabled(isEnabled: Boolean)
    fun setCurrencyItems(items: List<LimitConverterItem>)
    fun showErrorMessage(message: String)
    fun showProgress(show: Boolean, message: String = "")
    fun setCurrency(currency: Currency)
    fun setSubtitle(message: CharSequence?)
}
