/*
 * Agreement screen view that adds a loading-indicator toggle to MessageView.
 */
package i6

import app.base.MessageView

interface AgreementView : MessageView {
    fun setLoading(show: Boolean)
}
