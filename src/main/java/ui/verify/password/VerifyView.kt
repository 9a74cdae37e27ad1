/*
 * UI commands from VerifyPresenter; Moxy replays each one's latest call on reattach.
 */
package ui.verify.password

import moxy.viewstate.strategy.alias.AddToEndSingle
import app.base.MessageView

@AddToEndSingle
interface VerifyView : MessageView {
    fun showCodeExpired()
    fun setLoading(loading: Boolean)
    fun showError(message: String)
}
