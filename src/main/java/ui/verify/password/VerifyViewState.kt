package ui.verify.password

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.*
import moxy.viewstate.strategy.alias.AddToEndSingle

/** VerifyView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `VerifyView$$State` : CommandViewState<VerifyView>(), VerifyView {
    override fun showCodeExpired() =
        command("showCodeExpired", AddToEndSingleStrategy::class) { it.showCodeExpired() }

    override fun setLoading(loading: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(loading) }

    override fun showError(message: String) =
        command("showError", AddToEndSingleStrategy::class) { it.showError(message) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
