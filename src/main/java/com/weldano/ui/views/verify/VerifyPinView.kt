/*
 * An EditText drawn as a row of cells, one per allowed character, in place of normal text.
 * onMeasure sizes the view from cell size, spacing and item count. onDraw sets up the paints, then
 * for each cell computes its bounds and center before drawing a character, a dot or an empty
 * circle. The item count is also enforced as an input length filter, which can clear the error
 * state on new input. The native cursor is hidden, and a posted BlinkTask toggles blinkOn every
 * 500 ms while the stored cursor flag is set and the view is focused, while the selection is kept
 * pinned to the end of the text.
 */
package com.weldano.ui.views.verify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.text.Spanned
import android.text.TextPaint
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import app.res.Defaults
import app.res.Dimens
import app.res.StyleableAttrs

class VerifyPinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Defaults.verifyPinViewStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        private val NO_FILTERS = arrayOf<InputFilter>()
    }

    /**
     * postInvalidate schedules a redraw, so setupPaints picks up the error color on the next draw.
     */
    var showError = false
        set(value) {
            field = value
            postInvalidate()
        }

    private var itemCountValue = 0

    /**
     * Changing the count also replaces the length filter, and it requests layout because the
     * measured width depends on the count.
     */
    var itemCount: Int
        get() = itemCountValue
        set(count) {
            itemCountValue = count
            setMaxLength(count)
            requestLayout()
        }

    private var cursorAnimator: ValueAnimator? = null

    /**
     * When true, the last typed character is drawn with highlightPaint, which the grow-in animator
     * resizes and fades.
     */
    private var highlightLast = false

    private var blinkTask: BlinkTask? = null

    private var cursorVisible = false

    private var blinkOn = false

    @ColorInt
    private var strokeColor = Color.BLACK

    @ColorInt
    private var filledColor = Color.BLACK

    @ColorInt
    private var highlightColor = Color.WHITE

    @ColorInt
    private var errorColor = Color.RED

    private val textBounds = Rect()

    private val cellBounds = RectF()

    private val clipPath = Path()

    private val cellCenter = PointF()

    private val strokePaint: Paint

    private val textPaint: TextPaint

    private val highlightPaint: Paint

    private var cellHeight = 0
    private var cellWidth = 0
    private var spacing = 0
    private var strokeWidth = 0
    private var radius = 0f

    private var masked = false
    private var clearErrorOnInput = false


    init {
        val res = resources

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.STROKE

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.density = res.displayMetrics.density
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize

        // Copied from textPaint after its density, style and size are set, so the highlight starts
        // with the same text settings.
        highlightPaint = TextPaint(textPaint)

        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.VerifyPinView, defStyleAttr, 0)
        // The count defaults to 4 cells when the attribute is absent.
        itemCountValue = a.getInt(StyleableAttrs.VerifyPinView_itemCount, 4)
        // Cell sizes are truncated with toInt, while spacing uses getDimensionPixelSize.
        cellHeight =
            a.getDimension(
                StyleableAttrs.VerifyPinView_itemHeight,
                res.getDimensionPixelSize(Dimens.verify_pin_item_size).toFloat()
            ).toInt()
        cellWidth =
            a.getDimension(
                StyleableAttrs.VerifyPinView_itemWidth,
                res.getDimensionPixelSize(Dimens.verify_pin_item_size).toFloat()
            ).toInt()
        spacing = a.getDimensionPixelSize(
            StyleableAttrs.VerifyPinView_itemSpacing,
            res.getDimensionPixelSize(Dimens.verify_pin_item_spacing)
        )
        strokeWidth = a.getDimension(
            StyleableAttrs.VerifyPinView_lineWidth,
            res.getDimensionPixelSize(Dimens.verify_pin_line_width).toFloat()
        ).toInt()
        radius = a.getDimension(
            StyleableAttrs.VerifyPinView_itemRadius,
            res.getDimensionPixelSize(Dimens.verify_pin_line_width).toFloat()
        )
        strokeColor = a.getColor(StyleableAttrs.VerifyPinView_lineColor, Color.BLACK)
        filledColor = a.getColor(StyleableAttrs.VerifyPinView_lineColor, Color.BLACK)
        highlightColor = a.getColor(StyleableAttrs.VerifyPinView_highlightColor, Color.WHITE)
        errorColor = a.getColor(StyleableAttrs.VerifyPinView_errorColor, Color.RED)
        masked = a.getBoolean(StyleableAttrs.VerifyPinView_masked, false)
        clearErrorOnInput = a.getBoolean(StyleableAttrs.VerifyPinView_clearErrorOnInput, false)
        a.recycle()

        // The field was assigned directly, so the filter is installed here without requesting
        // layout from the constructor.
        setMaxLength(itemCountValue)
        strokePaint.strokeWidth = strokeWidth.toFloat()

        initAnimator()
        // This hides the real cursor through the superclass, whereas the override below only
        // stores a flag, so blinking stays off until setCursorVisible(true) is called.
        super.setCursorVisible(false)
        setTextIsSelectable(false)
    }

    private fun drawEmptyCell(canvas: Canvas, index: Int) {
        val paint = getPaintByIndex(index)
        // Empty cells have indexes at or past the text length, so in each frame they come after
        // every text cell and this color change on the shared paint does not reach those cells;
        // setupPaints resets the color on the next draw.
        paint.color = filledColor
        canvas.drawCircle(cellCenter.x, cellCenter.y, radius, paint)
    }

    private fun drawMaskedCell(canvas: Canvas, index: Int) {
        val paint = getPaintByIndex(index)
        canvas.drawCircle(cellCenter.x, cellCenter.y, radius, paint)
    }

    private fun drawTextCell(canvas: Canvas, index: Int) {
        val paint = getPaintByIndex(index)
        val text = text
        if (text != null) {
            drawCenteredChar(canvas, paint, text, index)
        }
    }

    // Draws the character at [index] centered in the current cell
    private fun drawCenteredChar(canvas: Canvas, paint: Paint, text: CharSequence, index: Int) {
        val string = text.toString()
        val end = index + 1
        paint.getTextBounds(string, index, end, textBounds)
        val centerX = cellCenter.x
        val centerY = cellCenter.y
        val halfWidth = Math.abs(textBounds.width().toFloat()) / 2f
        val halfHeight = Math.abs(textBounds.height().toFloat()) / 2f
        // Example: with the center at (60, 40) and glyph bounds left 2, right 20, top -30, bottom
        // 0, x = 60 - 9 - 2 = 49 puts the glyph at 51..69, and y = 40 + 15 - 0 = 55 puts it at
        // 25..55, both centered.
        canvas.drawText(
            text,
            index,
            end,
            centerX - halfWidth - textBounds.left,
            centerY + halfHeight - textBounds.bottom,
            paint
        )
    }

    private fun drawCells(canvas: Canvas) {
        val count = itemCount
        for (i in 0 until count) {
            computeCellBounds(i)
            computeCellCenter()
            val length = text?.length ?: 0
            // Cells below the text length hold a character, drawn as a filled dot when masked, and
            // the rest are drawn as empty cells.
            if (length > i) {
                if (masked) {
                    drawMaskedCell(canvas, i)
                } else {
                    drawTextCell(canvas, i)
                }
            } else {
                drawEmptyCell(canvas, i)
            }
        }
    }

    private fun getPaintByIndex(index: Int): Paint {
        // The color is copied from textPaint on every call, so the highlighted character follows
        // the error color too.
        return if (highlightLast && index == text!!.length - 1) {
            highlightPaint.color = textPaint.color
            highlightPaint
        } else {
            textPaint
        }
    }

    private fun setBlinkOn(value: Boolean) {
        if (blinkOn == value) return
        blinkOn = value
        invalidate()
    }

    private fun restartBlink() {
        if (shouldBlink()) {
            // The task is created lazily here, so startBlink does nothing before the first
            // restart.
            if (blinkTask == null) blinkTask = BlinkTask()
            removeCallbacks(blinkTask)
            // Assigned directly without invalidating, so the reset is visible only at the next
            // redraw.
            blinkOn = false
            postDelayed(blinkTask, 500L)
        } else {
            if (blinkTask != null) {
                // Without focus or the stored cursor flag, pending ticks are removed and no new
                // one is posted.
                removeCallbacks(blinkTask)
            }
        }
    }

    private fun moveCursorToEnd() {
        val end = text?.length ?: 0
        setSelection(end)
    }

    private fun startBlink() {
        blinkTask?.let {
            it.reset()
            restartBlink()
        }
    }

    private fun initAnimator() {
        // Over 150 ms the factor goes from 0.5 to 1.0, so the highlighted character starts at half
        // size with alpha 127 and grows to full size and opacity.
        cursorAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                highlightPaint.textSize = textSize * value
                highlightPaint.alpha = (255 * value).toInt()
                postInvalidate()
            }
        }
    }

    private fun shouldBlink(): Boolean {
        return isCursorVisible && isFocused()
    }

    private fun setMaxLength(maxLength: Int) {
        // A negative count removes every length filter, leaving input unlimited.
        filters = if (maxLength >= 0) {
            arrayOf<InputFilter>(MaxLengthFilter(maxLength, this))
        } else {
            NO_FILTERS
        }
    }

    private fun stopBlink() {
        blinkTask?.let {
            it.cancel()
            setBlinkOn(false)
        }
    }

    private fun computeCellCenter() {
        cellCenter.set(
            cellBounds.left + Math.abs(cellBounds.width()) / 2f,
            cellBounds.top + Math.abs(cellBounds.height()) / 2f
        )
    }

    private fun computeCellBounds(index: Int) {
        // Example: with stroke 2, cell width 40, spacing 0 and no padding or scroll, cell 1 spans
        // 39..77 and cell 2 spans 77..115. When spacing is 0, subtracting one stroke width per
        // index makes neighbours share a border line.
        var left = strokeWidth / 2f + scrollX.toFloat() + ViewCompat.getPaddingStart(this)
        left += (spacing + cellWidth) * index
        if (spacing == 0 && index > 0) {
            left -= strokeWidth * index
        }

        val right = left + cellWidth - strokeWidth
        val top = strokeWidth / 2f + scrollY.toFloat() + paddingTop
        val bottom = top + cellHeight - strokeWidth

        cellBounds.set(left, top, right, bottom)
    }

    private fun setupPaints() {
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()

        // The text color is re-read on every draw, so showError and text color changes take effect
        // at the next invalidate.
        textPaint.color = if (showError) errorColor else currentTextColor
    }

    override fun getDefaultMovementMethod(): MovementMethod {
        return NoOpMovementMethod.getMovementMethod()
    }

    /**
     * Returns the stored flag rather than the native cursor state, which the constructor turned
     * off.
     */
    override fun isCursorVisible(): Boolean {
        return cursorVisible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startBlink()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopBlink()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        setupPaints()
        drawCells(canvas)
        canvas.restore()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Nothing stops blinking when focus is lost; BlinkTask.run checks shouldBlink and stops
        // reposting at the next tick.
        if (focused) {
            moveCursorToEnd()
            restartBlink()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var width = widthSize
        var height = heightSize

        val cellHeight = cellHeight

        if (widthMode != MeasureSpec.EXACTLY) {
            // Example: 4 cells of width 40 with spacing 8 and no padding give 160 + 24 = 184. With
            // spacing 0 and stroke 2 they give 160 - 6 = 154, which matches the right edge of the
            // last cell plus half a stroke. Any mode other than EXACTLY, including AT_MOST, uses
            // this computed width.
            width = itemCount * cellWidth + (itemCount - 1) * spacing + ViewCompat.getPaddingEnd(
                this
            ) + ViewCompat.getPaddingStart(this)
            if (spacing == 0) {
                width -= (itemCount - 1) * strokeWidth
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            // The height is one cell plus vertical padding unless it is fixed exactly.
            height = cellHeight + paddingTop + paddingBottom
        }

        setMeasuredDimension(width, height)
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        when (screenState) {
            View.SCREEN_STATE_ON -> startBlink()
            View.SCREEN_STATE_OFF -> stopBlink()
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        val text = text
        val textLength = text?.length ?: 0

        // setSelection(end) calls back into this method with selEnd equal to the length, which
        // stops the recursion.
        if (selEnd != textLength) {
            moveCursorToEnd()
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        val textLength = text.length
        if (start != textLength) {
            moveCursorToEnd()
        }
        restartBlink()

        // Only insertions animate; end() jumps a running animation to its final state before it
        // restarts.
        if (highlightLast && lengthAfter - lengthBefore > 0) {
            cursorAnimator?.let {
                it.end()
                it.start()
            }
        }
    }

    override fun setCursorVisible(visible: Boolean) {
        if (cursorVisible != visible) {
            cursorVisible = visible
            // setBlinkOn redraws immediately, and restartBlink then either schedules the next tick
            // or removes pending ones.
            setBlinkOn(visible)
            restartBlink()
        }
    }

    private inner class BlinkTask : Runnable {
        private var cancelled = false

        fun cancel() {
            if (!cancelled) {
                removeCallbacks(this)
                cancelled = true
            }
        }

        fun reset() {
            cancelled = false
        }

        override fun run() {
            if (cancelled) return
            // Removing pending copies before reposting keeps a single tick chain even if the task
            // was posted twice.
            removeCallbacks(this)
            if (shouldBlink()) {
                setBlinkOn(!blinkOn)
                postDelayed(this, 500L)
            }
        }
    }

    private class MaxLengthFilter(maxLength: Int, private val view: VerifyPinView) :
        InputFilter.LengthFilter(maxLength) {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (view.clearErrorOnInput && view.showError) {
                // The error is cleared before setText, so the filter pass that setText triggers
                // does not enter this branch again.
                view.showError = false
                view.setText(source ?: "")
            }
            return super.filter(source, start, end, dest, dstart, dend)
        }
    }
}
