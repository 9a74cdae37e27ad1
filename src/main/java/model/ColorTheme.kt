package model

import androidx.annotation.ColorInt

/**
 * The colours the support chat screens are drawn in.
 */
data class ColorTheme(
    @ColorInt val primary: Int,
    @ColorInt val secondary: Int,
    @ColorInt val textColor: Int,
    @ColorInt val inboundColor: Int,
    @ColorInt val outboundColor: Int,
    @ColorInt val failedColor: Int
)
