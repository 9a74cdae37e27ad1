package app.ui

import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable stretch of text drawn as a link; a tap runs onClick.
 */
class ClickableLinkSpan(private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }
}
