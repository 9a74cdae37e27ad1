package app.ui.target

import android.view.View

/**
 * Callback for receiving the lifecycle of a [Drawable] for [T] view.
 */
interface ViewDrawableCallback<T : View> : DrawableCallback {

    /**
     * [T] view
     */
    val view: T
}
