/*
 * Each EmailVerifyView call is recorded through command, tagged with its method name and given
 * AddToEndSingleStrategy, under which a new call drops the older queued call with the same tag and
 * goes to the end of the queue.
 */
package emailverify

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.*

/** EmailVerifyView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `EmailVerifyView$$State` : CommandViewState<EmailVerifyView>(), EmailVerifyView {
    // After showProgress(true) and then showProgress(false), only the false call stays queued for
    // a view that attaches later.
    override fun showProgress(status: Boolean) =
        command("showProgress", AddToEndSingleStrategy::class) { it.showProgress(status) }

    override fun closeScreen() =
        command("closeScreen", AddToEndSingleStrategy::class) { it.closeScreen() }

    override fun showEmail(email: String) =
        command("showEmail", AddToEndSingleStrategy::class) { it.showEmail(email) }

    override fun setNextEnabled(enable: Boolean) =
        command("setNextEnabled", AddToEndSingleStrategy::class) { it.setNextEnabled(enable) }

    // Only the latest title and message are kept, so a view that reattaches gets that one message
    // and none of the earlier ones.
    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
