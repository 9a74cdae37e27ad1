package views

import android.view.Gravity
import android.widget.LinearLayout
import app.state.DefaultValues

/**
 * Lays the children out in a centred column inside the form's padding.
 */
fun LinearLayout.applyDefaultStyle() {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    val padding = resources.getDimensionPixelOffset(DefaultValues.formPadding)
    setPadding(padding, padding, padding, padding)
}
