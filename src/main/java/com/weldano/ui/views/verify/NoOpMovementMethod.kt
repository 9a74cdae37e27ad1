/*
 * Provides a MovementMethod that handles no input. Every key, touch, trackball and generic-motion
 * callback returns false, so the TextView does its default handling. Arbitrary selection is
 * refused and taking focus does nothing. Its one action puts the cursor at offset 0 when text is
 * attached. A private constructor means the companion accessor, which creates one shared instance
 * on first use, is the only way to get it.
 */
package com.weldano.ui.views.verify

import android.text.Selection
import android.text.Spannable
import android.text.method.MovementMethod
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView

class NoOpMovementMethod private constructor() : MovementMethod {

    override fun canSelectArbitrarily(): Boolean = false

    override fun initialize(view: TextView, spannable: Spannable) {
        // Collapses any existing selection to a cursor at the start of the text.
        Selection.setSelection(spannable, 0)
    }

    override fun onGenericMotionEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean = false

    override fun onKeyDown(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyOther(view: TextView, text: Spannable, event: KeyEvent): Boolean = false

    override fun onKeyUp(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent): Boolean = false

    override fun onTakeFocus(view: TextView, spannable: Spannable, direction: Int) = Unit

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean = false

    override fun onTrackballEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean = false

    companion object {

        /**
         * The class has no fields, so this one instance can serve every TextView it is set on.
         */
        private var sInstance: NoOpMovementMethod? = null

        fun getMovementMethod(): MovementMethod {
            if (sInstance == null) {
                sInstance = NoOpMovementMethod()
            }

            return sInstance!!
        }
    }


}
