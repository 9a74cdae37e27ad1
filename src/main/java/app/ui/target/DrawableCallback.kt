package app.ui.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Callback for receiving the lifecycle of a [Drawable].
 */
interface DrawableCallback {

    /**
     * Called when the resource has successfully loaded and is ready to display.
     *
     * @param drawable received resource
     */
    @MainThread
    fun onResourceReady(drawable: Drawable)

    /**
     * Called when the load fails.
     *
     * @param drawable error [Drawable], can be null
     */
    @MainThread
    fun onLoadFailed(drawable: Drawable?)

    /**
     * Called when the load starts.
     *
     * @param drawable loading [Drawable], can be null
     */
    @MainThread
    fun onLoadStarted(drawable: Drawable?)
}
