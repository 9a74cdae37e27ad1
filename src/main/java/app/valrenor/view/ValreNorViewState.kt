/*
 * Sits between ValreNorView's presenter and its views: each view call goes to command under its
 * own tag with Moxy's AddToEndSingleStrategy, which keeps only the latest call per tag, so a view
 * attaching later gets one call of each kind.
 */
package app.valrenor.view

import app.base.BaseView
import app.base.CommandViewState
import app.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.*
import org.joda.time.DateTime

/** ValreNorView's view state, as Moxy's processor names it: its calls kept by their strategies and replayed to views that attach. */
class `ValreNorView$$State` : CommandViewState<ValreNorView>(), ValreNorView {
    override fun setTimestamp(timestamp: DateTime) =
        command("setTimestamp", AddToEndSingleStrategy::class) { it.setTimestamp(timestamp) }

    override fun setTitle(title: String) =
        command("setTitle", AddToEndSingleStrategy::class) { it.setTitle(title) }

    override fun setLoading(loading: Boolean) =
        command("setLoading", AddToEndSingleStrategy::class) { it.setLoading(loading) }

    override fun setEnabled(enabled: Boolean) =
        command("setEnabled", AddToEndSingleStrategy::class) { it.setEnabled(enabled) }

    /**
     * Because of that strategy, the last message is shown again to every view that attaches
     * afterwards, for example after a rotation.
     */
    override fun showMessage(title: String, message: String) =
        command("showMessage", AddToEndSingleStrategy::class) { it.showMessage(title, message) }

    /**
     * Its tag differs from setLoading's, so both are kept side by side, and a later
     * setLoading(false) does not drop a kept showLoading.
     */
    override fun showLoading() =
        command("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }
}
