package ui.transaction.type

import app.base.BaseView
import app.base.CommandViewState
import moxy.MvpView
import moxy.viewstate.strategy.*

/** TransactionTypeView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `TransactionTypeView$$State` : CommandViewState<TransactionTypeView>(), TransactionTypeView {
    override fun setButtonsEnabled(enabled: Boolean) =
        command("setButtonsEnabled", AddToEndSingleStrategy::class) { it.setButtonsEnabled(enabled) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
