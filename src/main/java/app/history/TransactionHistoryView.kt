/*
 * Receives network state, loading flag, month label, feedback toggle and rows from
 * TransactionHistoryPresenter.
 */
package app.history

import app.api2.NetworkState
import app.base.BaseView
import com.xwray.groupie.Group

interface TransactionHistoryView : BaseView {

  fun showState(state: NetworkState)

  fun setLoading(loading: Boolean)

  fun setMonth(month: String?)

  fun setFeedbackEnabled(enabled: Boolean)

  fun showItems(list: List<Group>)
}
