package referral

import app.api2.NetworkState
import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import com.xwray.groupie.Group
import moxy.MvpView
import moxy.viewstate.strategy.*

/** ReferralView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `ReferralView$$State` : CommandViewState<ReferralView>(), ReferralView {
    override fun showLoadState(state: NetworkState) =
        command("showLoadState", AddToEndSingleStrategy::class) { it.showLoadState(state) }

    override fun showItems(items: List<Group>) =
        command("showItems", AddToEndSingleStrategy::class) { it.showItems(items) }

    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
