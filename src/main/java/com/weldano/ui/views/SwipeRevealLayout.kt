package com.weldano.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * Holds a front view (the last child) over the views behind it. While swipeable, the front view
 * is dragged towards the start to reveal the view behind it up to that view's width; on release
 * it settles open past half the width (or on a fling to the start), else closed.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var swipeable = true

    /** Horizontal offset of the front view, kept across layout passes. */
    private var frontOffset = 0

    private val frontView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    private val revealWidth: Int
        get() = if (childCount > 1) getChildAt(childCount - 2).width else 0

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = swipeable && child === frontView

        override fun getViewHorizontalDragRange(child: View) = revealWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(paddingLeft - revealWidth, paddingLeft)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            frontOffset = left - paddingLeft
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = xvel < 0 || (xvel == 0f && -frontOffset > revealWidth / 2)
            settleFront(if (open) paddingLeft - revealWidth else paddingLeft)
        }
    })

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
        // A layout that can no longer be swiped is shown closed.
        if (!swipeable && frontOffset != 0) {
            dragHelper.abort()
            frontView?.offsetLeftAndRight(-frontOffset)
            frontOffset = 0
        }
    }

    private fun settleFront(left: Int) {
        val front = frontView ?: return
        if (dragHelper.settleCapturedViewAt(left, front.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        frontView?.offsetLeftAndRight(frontOffset)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        swipeable && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeable) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }
}
