/*
 * Contract the selector presenter drives: replace the whole list, show the crypto, toggle loading.
 */
package app.cardflow

import app.base.BaseView
import com.weldano.models.entity.Currency
import com.xwray.groupie.Item

interface SelectorView : BaseView {
    fun setItems(items : List<Item<*>>)

    fun showCrypto(crypto: Currency.Crypto)
    fun setLoading(visible: Boolean)
}
