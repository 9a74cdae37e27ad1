/*
 * View contract for the email screen: progress, closing, showing the email and the Next button
 * state.
 */
package emailverify

import app.base.MessageView

interface EmailVerifyView : MessageView {
	fun showProgress(status: Boolean)
	fun closeScreen()
	fun showEmail(email: String)
	fun setNextEnabled(enable: Boolean)
}
