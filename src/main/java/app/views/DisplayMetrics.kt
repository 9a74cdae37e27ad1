/*
 * Converts dp to whole pixels by rounding density times dp up, with zero kept exact.
 */
package app.views

import android.util.DisplayMetrics
import kotlin.math.ceil

fun DisplayMetrics.dpToPixelsInt(dp: Float): Int {
    return if (dp == 0F) 0 else ceil(density * dp).toInt()
}

fun DisplayMetrics.dpToPixelsFloat(dp: Float): Float =
    if (dp == 0F) 0F else ceil(density * dp).toFloat()
