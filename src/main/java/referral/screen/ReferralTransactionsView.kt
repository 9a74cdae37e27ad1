/*
 * Contract the presenter uses to drive the screen's spinner and its list items.
 */
package referral.screen

import app.api2.NetworkState
import app.base.BaseView
import com.xwray.groupie.Group

interface ReferralTransactionsView : BaseView {
    fun showLoadState(state: NetworkState)
    fun showItems(items: List<Group>)
}
