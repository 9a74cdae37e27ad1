/*
 * Declares the calls the referral screen accepts: load-state updates and list rows.
 */
package referral

import com.xwray.groupie.Group
import app.api2.NetworkState
import app.base.MessageView

interface ReferralView : MessageView {
    fun showLoadState(state: NetworkState)
    fun showItems(items: List<Group>)
}
