package app.currency2

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import com.xwray.groupie.Group
import moxy.MvpView
import moxy.viewstate.strategy.*

/** CurrencyListView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `CurrencyListView$$State` : CommandViewState<CurrencyListView>(), CurrencyListView {
    override fun showQuery(query: String) =
        command("showQuery", AddToEndSingleStrategy::class) { it.showQuery(query) }

    override fun setLoading(loading: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(loading) }

    override fun showItems(items: List<Group>) =
        command("showItems", AddToEndSingleStrategy::class) { it.showItems(items) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
