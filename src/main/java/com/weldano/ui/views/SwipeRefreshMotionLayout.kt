/*
 * A MotionLayout whose nested pre-scroll handling skips upward scrolls from a SwipeRefreshLayout
 * whose first child is a RecyclerView, as long as that list can still scroll toward its top. Any
 * other target or scroll goes to MotionLayout's normal handling.
 */
package com.weldano.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * MotionLayout that leaves upward scrolls to a RecyclerView wrapped in a
 * SwipeRefreshLayout until the list has reached its top
 */
class SwipeRefreshMotionLayout : MotionLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onNestedPreScroll(
        target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // When interaction is disabled nothing is consumed, so the nested child keeps the whole
        // scroll.
        if (!isInteractionEnabled) return

        if (target !is SwipeRefreshLayout) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        // Only the first child is checked, so a RecyclerView nested deeper falls back to the
        // default handling.
        val coordinator = target.getChildAt(0)
        if (coordinator !is RecyclerView) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
            return
        }

        val canScroll = coordinator.canScrollVertically(-1)

        // Leaving consumed untouched lets the list scroll first. For example, dy = -30 with rows
        // above the visible ones returns here, and once the list reaches its top the same scroll
        // goes to super.
        if (dy < 0 && canScroll) return

        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
}
