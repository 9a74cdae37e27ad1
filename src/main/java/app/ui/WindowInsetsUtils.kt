/*
 * Pads or offsets a view by the system bar insets on the chosen sides. Both apply functions go
 * through setInsetsListener, which records the view's padding and margins once, registers a window
 * insets listener and asks for insets once the view is attached. On each dispatch, every chosen
 * side is set to its recorded value plus the current inset, so repeated dispatches never stack.
 * Margins are read even for padding, so the view's layout params must be MarginLayoutParams before
 * either function is called.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyMarginInsets(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false
) {
    setInsetsListener(this) { view, insets, _, margins ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // A side that was not chosen keeps its recorded margin, since 0 is added to it.
        val newLeft = if (applyLeft) systemBarsInsets.left else 0
        val newTop = if (applyTop) systemBarsInsets.top else 0
        val newRight = if (applyRight) systemBarsInsets.right else 0
        val newBottom = if (applyBottom) systemBarsInsets.bottom else 0

        val newParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Example: a recorded top margin of 8 and a status bar inset of 24 give 32; a later
            // dispatch with an inset of 0 gives 8 again.
            leftMargin = margins.left + newLeft
            topMargin = margins.top + newTop
            rightMargin = margins.right + newRight
            bottomMargin = margins.bottom + newBottom
        }

        view.layoutParams = newParams
    }
}

fun View.applyPaddingInsets(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false
) {
    setInsetsListener(this) { view, insets, padding, _ ->
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val newLeft = if (applyLeft) systemBarsInsets.left else 0
        val newTop = if (applyTop) systemBarsInsets.top else 0
        val newRight = if (applyRight) systemBarsInsets.right else 0
        val newBottom = if (applyBottom) systemBarsInsets.bottom else 0

        // Builds on the padding recorded at setup, not the current padding: with 16 recorded and a
        // 24 inset, every dispatch sets 40.
        view.setPadding(
            padding.left + newLeft,
            padding.top + newTop,
            padding.right + newRight,
            padding.bottom + newBottom
        )
    }
}

fun setInsetsListener(
    view: View,
    block: (view: View, insets: WindowInsetsCompat, padding: Padding, margins: Bounds) -> Unit
) {
    // Record the initial view state
    val padding = view.getPadding()
    // Throws IllegalArgumentException here, before any listener is set, when the layout params are
    // missing or are not MarginLayoutParams.
    val margins = view.getMargins()

    // Register listener and execute the insets processing logic
    ViewCompat.setOnApplyWindowInsetsListener(view) { currentView, insets ->
        block(currentView, insets, padding, margins)
        // Returns the insets unchanged, so this view does not consume them.
        insets
    }

    // Request insets immediately if the view has been attached, otherwise wait for it to be attached
    view.requestInsetsWhenAttached()
}

private fun View.getMargins(): Bounds {
    return this.layoutParams.let {
        if (it is ViewGroup.MarginLayoutParams) {
            Bounds(
                left = it.leftMargin,
                top = it.topMargin,
                right = it.rightMargin,
                bottom = it.bottomMargin
            )
        } else throw IllegalArgumentException("Invalid view layout params")
    }
}

private fun View.getPadding(): Padding {
    return Padding(
        left = paddingLeft,
        top = paddingTop,
        right = paddingRight,
        bottom = paddingBottom
    )
}

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Removes itself first, so insets are requested only at the first attach.
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
