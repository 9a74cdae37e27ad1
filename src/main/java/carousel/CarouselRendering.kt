/*
 * Display settings shared by all carousel rows. Colors and margin default to 0, and showAvatar
 * defaults to true.
 */
package carousel

import androidx.annotation.ColorInt

internal data class CarouselRendering(
    @ColorInt val textColor: Int = 0,
    val margin: Int = 0,
    @ColorInt val actionTextColor: Int = 0,
    @ColorInt val actionDisabledTextColor: Int = 0,
    val showAvatar: Boolean = true
)
