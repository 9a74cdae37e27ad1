package app.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.MainScope
import kotlin.math.roundToInt

/** This many dp in pixels of the device's display (no view or context needed). */
fun Int.systemDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Sets the given margins of the view's layout params, keeping the others; the view must already
 * have margin layout params.
 */
fun View.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start?.let { params.marginStart = it }
    top?.let { params.topMargin = it }
    end?.let { params.marginEnd = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/**
 * Runs action on clicks, debounced by 400 ms in the view's lifecycle scope (MainScope while the
 * view has no lifecycle owner), so a burst of taps acts once.
 */
fun View.debounce(action: (View) -> Unit) {
    val scope = ViewTreeLifecycleOwner.get(this)?.lifecycleScope ?: MainScope()
    val debounced = debounce(400L, scope, action)
    setOnClickListener { debounced(it) }
}
