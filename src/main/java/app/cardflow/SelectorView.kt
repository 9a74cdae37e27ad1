package app.cardflow

import app.base.BaseView
import com.weldano.models.entity.Currency
import ne.d_2

/**
 * Contract the selector presenter drives: the list rows, the chosen crypto and the loading
 * indicator.
 */
interface SelectorView : BaseView {
    fun setItems(items : List<d_2>)

    fun showCrypto(crypto: Currency.Crypto)
    fun setLoading(visible: Boolean)
}
