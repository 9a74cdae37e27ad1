package referral.screen

import app.api2.NetworkState
import app.base.BaseView
import app.adapter.ListItem

/**
 * Screen listing one month's referral transactions, with a loading indicator.
 */
interface ReferralTransactionsView : BaseView {
    fun showLoadState(state: NetworkState)
    fun showItems(items: List<ListItem>)
}
