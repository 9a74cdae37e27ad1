/*
 * Display contract the presenter drives: load state, empty flag and list rows.
 */
package referral3

import app.api2.NetworkState
import app.base.BaseView
import com.xwray.groupie.Group

interface ReferralTransactionsView : BaseView {
    fun showLoadState(state: NetworkState)

    fun showEmpty(empty: Boolean)

    fun showItems(items: List<Group>)
}
