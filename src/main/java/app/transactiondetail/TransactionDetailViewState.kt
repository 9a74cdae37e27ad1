/*
 * Stores each TransactionDetailView call and forwards it to attached views. All five methods use
 * AddToEndSingleStrategy, so each keeps only its latest call. For example,
 * setShareButtonVisible(true) followed by setShareButtonVisible(false) leaves only false to
 * replay.
 */
package app.transactiondetail

import app.base.BaseView
import app.base.CommandViewState
import app.transaction.ui.TransactionActionItem
import app.transaction.ui.TransactionInfoItem
import moxy.MvpView
import moxy.viewstate.strategy.*

/** TransactionDetailView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `TransactionDetailView$$State` : CommandViewState<TransactionDetailView>(), TransactionDetailView {
    // The lambda captures the list reference itself, so any later change to that list shows when
    // the command is replayed.
    override fun showActionsButtons(buttons: List<TransactionActionItem>) =
        command("showActionsButtons", AddToEndSingleStrategy::class) { it.showActionsButtons(buttons) }

    override fun showTransactionInfo(info: List<TransactionInfoItem>) =
        command("showTransactionInfo", AddToEndSingleStrategy::class) { it.showTransactionInfo(info) }

    override fun setShareButtonVisible(show: Boolean) =
        command("setShareButtonVisible", AddToEndSingleStrategy::class) { it.setShareButtonVisible(show) }

    override fun setWithdrawalButtonVisible(show: Boolean) =
        command("setWithdrawalButtonVisible", AddToEndSingleStrategy::class) { it.setWithdrawalButtonVisible(show) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
