/*
 * Two display calls that MessagePresenter makes on its view state.
 */
package app.notify

import app.base.BaseView

interface MessageView : BaseView {

    fun showMessage(title: String, message: String, code: String, closeable: Boolean = true)

    fun showDialog(message: String)
}
