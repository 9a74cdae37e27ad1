package app.notify

import app.base.BaseView
import app.base.CommandViewState
import moxy.MvpView
import moxy.viewstate.strategy.*

/** MessageView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `MessageView$$State` : CommandViewState<MessageView>(), MessageView {
    override fun showMessage(title: String, message: String, code: String, closeable: Boolean) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message, code, closeable) }

    override fun showDialog(message: String) =
        command("showDialog", AddToEndSingleStrategy::class) { it.showDialog(message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
