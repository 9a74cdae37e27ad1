/*
 * Display operations the email-change presenter drives: validation feedback, button state, field
 * text, loading and closing.
 */
package app.email

import app.base.BaseView

interface ChangeEmailView : BaseView {

    fun setContinueEnabled(enabled: Boolean)
    fun setEmailText(s: String)
    fun setLoading(isLoading: Boolean)
    fun close()
    fun resetEmailField()

    fun showValidationState(email: EmailValidationState)
}
