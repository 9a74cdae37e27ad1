package referral3

import app.api2.NetworkState
import app.base.BaseView
import app.base.CommandViewState
import com.xwray.groupie.Group
import moxy.MvpView
import moxy.viewstate.strategy.*

/** ReferralTransactionsView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `ReferralTransactionsView$$State` : CommandViewState<ReferralTransactionsView>(), ReferralTransactionsView {
    override fun showLoadState(state: NetworkState) =
        command("showLoadState", AddToEndSingleStrategy::class) { it.showLoadState(state) }

    override fun showEmpty(empty: Boolean) =
        command("showEmpty", AddToEndSingleStrategy::class) { it.showEmpty(empty) }

    override fun showItems(items: List<Group>) =
        command("showItems", AddToEndSingleStrategy::class) { it.showItems(items) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
