/*
 * Turns enum constants into their ordinals so TypedDividerDecoration can match them against
 * adapter view types.
 */
package app.ui.decor

import android.graphics.drawable.Drawable

open class EnumDividerDecoration<T: Enum<*>>(
    types: List<T>,
    drawable: Drawable? = null
) : TypedDividerDecoration(types.map { it.ordinal }, drawable)
