/*
 * Extends the Material text input with a clear icon in the right compound slot, a prefix drawn as
 * a left compound drawable, and a suffix painted after the text. A watcher created in init reports
 * each text change to onTextChanged2, which shows or hides the clear icon while the field is
 * focused. The view installs onTouch as its own touch listener, and it fires drawableEndListener
 * when the icon area is released. Outside touch listeners are kept aside and consulted only for
 * touches the icon area does not consume. The prefix survives state save and restore through a
 * custom saved state.
 */
package com.weldano.views.inputs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputEditText

import com.weldano.views.R

/**
 * Edittext with optional button "clear text" at the End side
 */
class WeldanoEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.layout_header
) : TextInputEditText(context, attrs, defStyleAttr), View.OnTouchListener, EditTextWatcher.TextChangeListener {

    private var initialized = false
    private var clearIcon: Drawable? = null
    /**
     * Runs on release over the clear icon; by default it empties the text.
     */
    var drawableEndListener: () -> Unit = { setText("") }

    /**
     * A distinct JVM name keeps this from clashing with the setter generated for the
     * drawableEndListener property, which has the same signature.
     */
    @JvmName("replaceDrawableEndListener")
    fun setDrawableEndListener(listener: () -> Unit) { drawableEndListener = listener }
    private var touchListener: View.OnTouchListener? = null
    private var clearOnFocus = false
    private var accentColor: Int? = null

    var prefix: String = ""
        set(value) {
            field = value
            applyPrefix()
        }
    private var prefixColor: ColorStateList

    /**
     * Nothing is redrawn here; the new colors apply the next time PrefixDrawable draws.
     */
    fun setPrefixColor(prefixColor: ColorStateList) {
        this.prefixColor = prefixColor
    }

    val fullText: String
        get() = "$prefix$text"

    var suffix: String? = null
        set(value) {
            field = value
            // The suffix is painted in onDraw, so a redraw is requested.
            invalidate()
        }

    init {
        init(context, attrs)
        prefixColor = this.textColors
    }

    /**
     * Replaces only the left slot with a new PrefixDrawable and keeps the other three; calling
     * super skips the override that reloads the clear icon.
     */
    private fun applyPrefix() {
        val drawables = compoundDrawables
        super.setCompoundDrawables(
            PrefixDrawable(prefix),
            drawables[1],
            drawables[2],
            drawables[3]
        )
    }

    private inner class PrefixDrawable(private val text: String) : Drawable() {
        init {
            // Width is the prefix measured with the view's text paint plus the margin dimension;
            // height is the text size in pixels.
            val textWidth = paint.measureText(text).toInt() + resources.getDimensionPixelSize(R.dimen.dimen_margin)
            val textHeight = textSize.toInt()
            setBounds(0, 0, textWidth, textHeight)
        }

        override fun draw(canvas: Canvas) {
            // drawableState is the outer view's state here, so the prefix color follows the
            // field's focus, enabled and similar states.
            paint.color = getPrefixColor(this@WeldanoEditText).getColorForState(drawableState, 0)
            val baseline = getLineBounds(0, null) + canvas.clipBounds.top

            canvas.drawText(text, 0F, baseline.toFloat(), paint)
        }

        /**
         * Alpha and color filters are ignored, and the drawable always reports itself opaque.
         */
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(filter: ColorFilter?) {}
        override fun getOpacity() = PixelFormat.OPAQUE
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.editTextAttrs)

        clearOnFocus = typedArray.getBoolean(R.styleable.editTextAttrs_clearOnFocus, false)

        // Null means the attribute was not set.
        accentColor = if (typedArray.hasValue(R.styleable.editTextAttrs_accentColor)) {
            typedArray.getColor(R.styleable.editTextAttrs_accentColor, Color.BLACK)
        } else {
            null
        }

        typedArray.recycle()
        initialized = true

        // Goes through super because this class's setOnTouchListener only stores outside
        // listeners, so onTouch sees every touch first.
        super.setOnTouchListener(this)

        val watcher = EditTextWatcher(this, this)
        this.addTextChangedListener(watcher)

        updateClearIconBounds()
    }

    private fun getPrefixColor(text: WeldanoEditText): ColorStateList {
        return text.prefixColor
    }

    private fun updateClearIconBounds() {
        // Loads a fresh drawable on each call and sizes it to its intrinsic bounds.
        clearIcon = ResourcesCompat.getDrawable(resources, R.drawable.drawable_icon, null)
        clearIcon!!.setBounds(0, 0, clearIcon!!.intrinsicWidth, clearIcon!!.intrinsicHeight)

        // Clear icon can make text height larger than min height, so let's update it
        val iconHeight = paddingTop
            .plus(clearIcon!!.intrinsicHeight)
            .plus(paddingBottom)
        // Example: 8 px top and bottom padding and a 24 px icon give 40, which becomes the minimum
        // only if the suggested minimum is lower.
        if (suggestedMinimumHeight < iconHeight) {
            minimumHeight = iconHeight
        }
    }

    private fun getDisplayedDrawable(): Drawable? {
        return compoundDrawables[2]
    }

    private fun setClearIconVisible(visible: Boolean) {
        val drawables: Array<out Drawable?> = compoundDrawables
        // Drawables are rewritten only when visibility changes; any drawable in the right slot
        // counts as shown.
        if (visible != (getDisplayedDrawable() != null)) {
            super.setCompoundDrawables(
                drawables[0], drawables[1],
                if (visible) clearIcon else null,
                drawables[3]
            )
        }
    }

    override fun onTextChanged2(editText: EditText, s: String) {
        // With clearOnFocus off, this path never shows the icon; whitespace-only text hides it.
        if (isFocused && clearOnFocus) {
            setClearIconVisible(!s.isBlank())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (suffix != null) {
            val text: String = text?.toString() ?: ""
            if (text.isNotEmpty()) {
                val suffixMargin = 20
                val textWidth: Float = paint.measureText(text)
                // Places the suffix 20 px past the right end of text assumed to be centered.
                // Example: width 400 and text width 100 give 50 + 20 + 200 = 270, with the text
                // spanning 150 to 250.
                val x: Float = textWidth / 2 + suffixMargin + measuredWidth / 2
                val y: Float = baseline.toFloat()
                canvas.drawText(suffix!!, x, y, paint)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Wraps the state only when a prefix exists; otherwise the parent state is returned
        // unchanged.
        return if (this.prefix.isNotEmpty())
            WeldanoSavedState(this.prefix, superState)
        else superState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is WeldanoSavedState) {
            super.onRestoreInstanceState(state.superState)
            // Setting through the property reinstalls the prefix drawable.
            this.prefix = state.prefix
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private class WeldanoSavedState : BaseSavedState {
        val prefix: String

        constructor(prefix: String, superState: Parcelable?) : super(superState) {
            this.prefix = prefix
        }

        private constructor(parcel: Parcel) : super(parcel) {
            // Fields are read in the order writeToParcel wrote them, and a null string becomes
            // empty.
            this.prefix = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeString(prefix)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Parcelable lookup needs CREATOR as a static field, which JvmField provides.
             */
            @JvmField
            val CREATOR = SavedStateCreator()

            class SavedStateCreator : Parcelable.Creator<WeldanoSavedState> {
                override fun createFromParcel(`in`: Parcel): WeldanoSavedState {
                    return WeldanoSavedState(`in`)
                }

                override fun newArray(size: Int): Array<WeldanoSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var consumed = false
        val drawable = getDisplayedDrawable()
        if (drawable != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // The hit area spans from the icon's left edge to the view's right edge over the full
            // height. Example: width 300, right padding 16 and a 24 px icon give 260..300.
            val left = width - paddingRight - (clearIcon?.intrinsicWidth ?: 0)
            val right = width
            val top = 0
            val bottom = this.bottom - this.top
            if (x in left..right && y in top..bottom) {
                // If user tap clear drawable, then clear text and listen this
                consumed = true
                // Down and move events in the area are consumed too, so the outside listener never
                // sees them; the action fires only on release while the view is enabled.
                if (event.action == MotionEvent.ACTION_UP && this.isEnabled) {
                    drawableEndListener()
                }
            }
        }

        // Touches outside the area go to the stored listener, and the result is false when none is
        // set.
        return consumed || touchListener?.onTouch(v, event) ?: false
    }

    override fun setCompoundDrawables(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        super.setCompoundDrawables(start, top, end, bottom)
        // Any outside change to the compound drawables reloads the clear icon and rechecks the
        // minimum height.
        updateClearIconBounds()
    }

    override fun setOnTouchListener(l: View.OnTouchListener) {
        // The listener is stored instead of installed, so onTouch stays the view's only real touch
        // listener.
        touchListener = l
    }
}
