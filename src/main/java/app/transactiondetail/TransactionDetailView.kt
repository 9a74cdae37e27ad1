/*
 * Receives the info rows, action buttons and share and withdrawal visibility flags that
 * TransactionDetailPresenter pushes to the screen.
 */
package app.transactiondetail

import app.base.BaseView
import app.transaction.ui.TransactionActionItem
import app.transaction.ui.TransactionInfoItem

interface TransactionDetailView : BaseView {

    fun showActionsButtons(buttons: List<TransactionActionItem>)

    fun showTransactionInfo(info: List<TransactionInfoItem>)

    fun setShareButtonVisible(show: Boolean)

    fun setWithdrawalButtonVisible(show: Boolean)
}
