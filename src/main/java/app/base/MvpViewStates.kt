package app.base

import moxy.MvpView
import moxy.viewstate.strategy.*

/** MvpView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `MvpView$$State` : CommandViewState<MvpView>(), MvpView {
}

/** BaseView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `BaseView$$State` : CommandViewState<BaseView>(), BaseView {
    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
