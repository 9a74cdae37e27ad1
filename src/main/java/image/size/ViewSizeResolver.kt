/*
 * Works out an image size from a view, suspending until layout when the size is not known yet.
 * size first tries sizeOrNull. If either axis is still unresolved, it adds a pre-draw listener
 * that checks again on every draw pass. Once both axes resolve, the listener removes itself and
 * resumes the coroutine, and cancelling the coroutine also removes it. For each axis, WRAP_CONTENT
 * maps to Dimension.Original. Otherwise the layout-param size minus padding is used, then the
 * measured size minus padding.
 */
package image.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A [SizeResolver] that computes the size from [view]. */
interface ViewSizeResolver<T : View> : SizeResolver {

    /** The view to compute the size from. */
    val view: T

    /** If true, subtract the view's padding from its size. */
    val subtractPadding: Boolean

    override suspend fun size(): Size {
        return sizeOrNull() ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against resuming twice, because a second resume of the continuation
                // throws IllegalStateException.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = sizeOrNull()
                    if (size != null) {
                        removePreDrawListener(viewTreeObserver, this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the current draw go ahead whether or not the size
                    // resolved.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // Without this, a cancelled request would leave the listener registered on the view
            // tree.
            continuation.invokeOnCancellation { removePreDrawListener(viewTreeObserver, preDrawListener) }
        }
    }

    private fun sizeOrNull(): Size? {
        // Returns null as soon as either axis is unresolved; the width is checked first.
        return Size(width = widthOrNull() ?: return null, height = heightOrNull() ?: return null)
    }

    private fun widthOrNull(): Dimension? {
        val paddingLeft = if (subtractPadding) view.paddingLeft else 0
        val paddingRight = if (subtractPadding) view.paddingRight else 0
        // Missing layout params count as MATCH_PARENT, which is -1. Its difference with the
        // padding is never positive, so the measured width decides.
        return computeDimension(
            layoutParamsSize = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.width,
            paddingSize = paddingLeft + paddingRight,
        )
    }

    private fun heightOrNull(): Dimension? {
        val paddingTop = if (subtractPadding) view.paddingTop else 0
        val paddingBottom = if (subtractPadding) view.paddingBottom else 0
        return computeDimension(
            layoutParamsSize = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.height,
            paddingSize = paddingTop + paddingBottom,
        )
    }

    private fun computeDimension(
        layoutParamsSize: Int,
        viewSize: Int,
        paddingSize: Int,
    ): Dimension? {
        // For example, a layout width of 200 with 16 px of padding gives 184 px. With MATCH_PARENT
        // and a measured width of 300, the result is 300 - 16 = 284 px.
        return when (layoutParamsSize) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Original
            else -> {
                val dimen = layoutParamsSize - paddingSize
                if (dimen > 0) return pixels(dimen)

                val view = viewSize - paddingSize
                // Before layout the measured size is 0, so the result is null and size waits for a
                // pre-draw pass.
                if (view > 0) return pixels(view)

                null
            }
        }
    }

    private fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        // The captured observer can die when the view is re-attached, so a dead one falls back to
        // the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
