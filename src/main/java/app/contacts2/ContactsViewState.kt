package app.contacts2

import app.base.BaseView
import app.base.CommandViewState
import com.xwray.groupie.Group as ListItem
import moxy.MvpView
import moxy.viewstate.strategy.*

/** ContactsView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `ContactsView$$State` : CommandViewState<ContactsView>(), ContactsView {
    override fun showContacts(list: List<ListItem>) =
        command("showContacts", AddToEndSingleStrategy::class) { it.showContacts(list) }

    override fun setLoading(isLoading: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(isLoading) }

    override fun setSelectedCount(count: Int) =
        command("setSelectedCount", AddToEndSingleStrategy::class) { it.setSelectedCount(count) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
