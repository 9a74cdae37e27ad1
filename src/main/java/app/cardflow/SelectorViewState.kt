package app.cardflow

import app.base.BaseView
import app.base.CommandViewState
import com.weldano.models.entity.Currency
import com.xwray.groupie.Item
import moxy.MvpView
import moxy.viewstate.strategy.*

/** SelectorView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `SelectorView$$State` : CommandViewState<SelectorView>(), SelectorView {
    override fun setItems(items : List<Item<*>>) =
        command("setItems", AddToEndSingleStrategy::class) { it.setItems(items) }

    override fun showCrypto(crypto: Currency.Crypto) =
        command("showCrypto", AddToEndSingleStrategy::class) { it.showCrypto(crypto) }

    override fun setLoading(visible: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(visible) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
