/*
 * Builds a button whose text is a title plus an optional second-line subtitle, each styled with
 * its own text appearance, with tinted icons at the start and end and an optional line along the
 * bottom edge. Every public property setter rebuilds either the text or the compound icons. The
 * init block reads the styled attributes through those same setters, and those early rebuilds run
 * with later styles and tints still unset. So init calls both rebuild methods once more at the
 * end. The divider is drawn after the normal button drawing, and only when its color is not
 * transparent.
 */
package com.weldano.views.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.TypedValue

import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat

import app.views.dpToPixelsInt
import com.weldano.views.R

/**
 * Button view
 */
class WeldanoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    var title: CharSequence = ""
        set(value) {
            field = value
            applyText()
        }

    /**
     * Resource id of the title's text appearance; -1 means none, and applyText treats any value
     * not above zero as no style.
     */
    @StyleRes
    private var titleStyle: Int = -1

    var subTitle: CharSequence = ""
        set(value) {
            field = value
            applyText()
        }

    @StyleRes
    private var subTitleStyle: Int = -1

    var iconStart: Drawable? = null
        set(value) {
            field = value
            applyIcons()
        }
    /**
     * Tint for iconStart used by applyIcons; init falls back to a single color resolved from the
     * theme when the attribute is missing.
     */
    private var iconStartTint: ColorStateList? = null

    var iconEnd: Drawable? = null
        set(value) {
            field = value
            applyIcons()
        }
    private var iconEndTint: ColorStateList? = null

    private val dividerPaint: Paint

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.buttonAttrs)

        title = typedArray.getString(R.styleable.buttonAttrs_title) ?: ""
        titleStyle = typedArray.getResourceId(R.styleable.buttonAttrs_titleStyle, -1)

        subTitle = typedArray.getString(R.styleable.buttonAttrs_subTitle) ?: ""
        subTitleStyle = typedArray.getResourceId(R.styleable.buttonAttrs_subTitleStyle, -1)

        iconStart = typedArray.getDrawable(R.styleable.buttonAttrs_iconStart)
        iconStartTint = typedArray.getColorStateList(R.styleable.buttonAttrs_iconStartTint) ?: resolveThemeColor(context)

        iconEnd = typedArray.getDrawable(R.styleable.buttonAttrs_iconEnd)
        iconEndTint = typedArray.getColorStateList(R.styleable.buttonAttrs_iconEndTint) ?: resolveThemeColor(context)

        dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // One dp converted to whole pixels, then back to float for the stroke width.
            strokeWidth = context.resources.displayMetrics.dpToPixelsInt(1F).toFloat()
            // Defaults to transparent, which draw treats as no divider at all.
            color = typedArray.getColor(R.styleable.buttonAttrs_dividerColor, Color.TRANSPARENT)
        }

        typedArray.recycle()

        applyText()
        applyIcons()
    }

    /**
     * Resolves the theme attribute, following references, and wraps its raw data as a color list
     * that gives the same color for every state.
     */
    private fun resolveThemeColor(context: Context): ColorStateList {
        val typedValue = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(R.attr.layout_root, typedValue, true)
        return ColorStateList.valueOf(typedValue.data)
    }

    private fun applyIcons() {
        // mutate gives each icon its own drawable state so the tint does not reach other users of
        // the same resource; bounds are set because setCompoundDrawablesRelative uses them as
        // given.
        val drawableStart = iconStart?.mutate()?.apply {
            DrawableCompat.setTintList(this, iconStartTint)
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        val drawableEnd = iconEnd?.mutate()?.apply {
            DrawableCompat.setTintList(this, iconEndTint)
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        TextViewCompat.setCompoundDrawablesRelative(this, drawableStart, null, drawableEnd, null)
    }

    private fun applyText() {
        // A title that is already Spannable keeps its own spans and gets no titleStyle. Example:
        // title "Pay" and subtitle "Now" give "Pay\nNow", with the title span over 0..3 and the
        // subtitle span over 4..7.
        val result = SpannableStringBuilder(title)
        val isSpannable = title is Spannable
        if (!isSpannable && titleStyle > 0) {
            result.setSpan(
                TextAppearanceSpan(context, titleStyle),
                0,
                result.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (subTitle.isNotEmpty()) {
            result.append("\n")
            val start = result.length
            result.append(subTitle)
            val isSubSpannable = subTitle is Spannable
            if (!isSubSpannable && subTitleStyle > 0) {
                result.setSpan(
                    TextAppearanceSpan(context, subTitleStyle),
                    start,
                    result.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        text = result
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (dividerPaint.color == Color.TRANSPARENT) {
            return
        }

        // The line runs from the start padding to the right edge, at a y equal to the measured
        // height.
        canvas?.drawLine(
            paddingStart.toFloat(),
            measuredHeight.toFloat(),
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            dividerPaint
        )
    }

}
