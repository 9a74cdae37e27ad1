/*
 * Queues each ReferralView call under its method name with AddToEndSingleStrategy, so a view that
 * attaches again gets the latest referral details, messages and loading state replayed. The two
 * showLoading overloads use the same command name.
 */
package app.referral

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import app.exchange.ReferralData
import moxy.MvpView
import moxy.viewstate.strategy.*

/** ReferralView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `ReferralView$$State` : CommandViewState<ReferralView>(), ReferralView {
    override fun showReferralDetails(referralData: ReferralData) =
        command("showReferralDetails", AddToEndSingleStrategy::class) { it.showReferralDetails(referralData) }

    override fun showLoading(isShow: Boolean) =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading(isShow) }

    // isShow is captured in the command, so the last shown or hidden state is what gets replayed.
    override fun showCreateButton(isShow: Boolean) =
        command("showCreateButton", AddToEndSingleStrategy::class) { it.showCreateButton(isShow) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
