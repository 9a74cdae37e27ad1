package ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

/**
 * View helpers of the conversation screens' widgets.
 */
internal object ViewUtils {

    /**
     * Finds the child [id] of [root] on first use and keeps it.
     */
    fun <T : View> lazyFindView(root: View, @IdRes id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { root.findViewById<T>(id) }

    /**
     * Gives [view] the drawable [background] with [ripple] over it, tinted [rippleColor] and
     * spreading to the radius [radius]. Without a ripple the background alone is set.
     */
    fun applyRipple(
        view: View,
        @DrawableRes background: Int,
        @DimenRes radius: Int,
        @ColorInt rippleColor: Int,
        ripple: RippleDrawable?
    ) {
        val content = ContextCompat.getDrawable(view.context, background)
        if (ripple == null) {
            view.background = content
            return
        }
        ripple.setColor(ColorStateList.valueOf(rippleColor))
        ripple.radius = view.resources.getDimensionPixelSize(radius)
        view.background = if (content != null) LayerDrawable(arrayOf<Drawable>(content, ripple)) else ripple
    }

    /**
     * Fills [view]'s background with [color], keeping the corner radius of a shape background.
     */
    fun applyBackground(view: View, @ColorInt color: Int) {
        val shape = view.background?.mutate() as? GradientDrawable ?: GradientDrawable()
        shape.setColor(color)
        view.background = shape
    }
}
