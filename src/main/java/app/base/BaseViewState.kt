package app.base

import listupdate.AppendListUpdater

/**
 * The commands of BaseView that every hand-written view state shares: showLoading is cached and
 * forwarded to each attached view like the view states' own commands.
 */
abstract class BaseViewState<View : BaseView> : CommandViewState<View>(), BaseView {
    override fun showLoading() =
        command("showLoading", AppendListUpdater::class) { it.showLoading() }
}

/**
 * BaseViewState with MessageView's showMessage, cached and forwarded the same way.
 */
abstract class MessageViewState<View : MessageView> : BaseViewState<View>(), MessageView {
    override fun showMessage(title: String, message: String) =
        command("showMessage", AppendListUpdater::class) { it.showMessage(title, message) }
}
