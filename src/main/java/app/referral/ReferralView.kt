/*
 * Screen contract the referral presenter drives: loading indicator, referral details and
 * create-button visibility, plus messages.
 */
package app.referral

import app.base.MessageView
import app.exchange.ReferralData

interface ReferralView : MessageView {

    fun showReferralDetails(referralData: ReferralData)

    fun showLoading(isShow: Boolean)

    fun showCreateButton(isShow: Boolean)
}
