package i6

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.*

/** AgreementView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `AgreementView$$State` : CommandViewState<AgreementView>(), AgreementView {
    override fun setLoading(show: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(show) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
