// Stand-in for the Sumsub IdensicMobileSDK's list item widgets (com.sumsub.sns.core.widget, not served by any registry here);
// written from the app's callers.
package com.sumsub.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The review state a list row shows. */
enum class ItemState { INIT, PENDING, APPROVED, REJECTED }

/** A row: start icon, title over subtitle, end icon. */
open class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val startIcon = ImageView(context)
    private val endIcon = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(startIcon)
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(endIcon)
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
            subtitleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var iconStart: Drawable?
        get() = startIcon.drawable
        set(value) { startIcon.setImageDrawable(value) }

    var iconEnd: Drawable?
        get() = endIcon.drawable
        set(value) { endIcon.setImageDrawable(value) }

    internal var itemState: ItemState = ItemState.INIT
        set(value) {
            field = value
            subtitleView.setTextColor(value.color)
            isActivated = value == ItemState.APPROVED
        }
}

internal val ItemState.color: Int
    get() = when (this) {
        ItemState.INIT -> Color.DKGRAY
        ItemState.PENDING -> Color.rgb(0xE0, 0x8A, 0x00)
        ItemState.APPROVED -> Color.rgb(0x2E, 0x7D, 0x32)
        ItemState.REJECTED -> Color.rgb(0xC6, 0x28, 0x28)
    }

/** Shows a review state: a row colours its subtitle, an image is tinted, any view is activated when approved. */
fun View.setItemState(state: ItemState) {
    when (this) {
        is ListItemView -> itemState = state
        is ImageView -> {
            imageTintList = ColorStateList.valueOf(state.color)
            isActivated = state == ItemState.APPROVED
        }
        else -> isActivated = state == ItemState.APPROVED
    }
}
