/*
 * Screen contract the presenter drives: loading, PIN field visibility and submit state.
 */
package app.addcard

import app.base.MessageView

interface AddCardView : MessageView {
    fun setLoading(loading: Boolean)
    fun showPinField(show: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
}
