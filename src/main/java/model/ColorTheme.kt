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
) {

    companion object {
        /** The theme a chat screen applied, or null while none did and the default one is used. */
        @Volatile
        var current: ColorTheme? = null

        /** The theme used while no chat screen applied its own. */
        val default = ColorTheme(
            primary = 0xFF1F73B7.toInt(),
            secondary = 0xFF68737D.toInt(),
            textColor = 0xFF2F3941.toInt(),
            inboundColor = 0xFFF1F2F3.toInt(),
            outboundColor = 0xFF1F73B7.toInt(),
            failedColor = 0xFFCC3340.toInt()
        )

        private val theme: ColorTheme get() = current ?: default

        // The theme's colours as the message log reads them.
        val primary: Int get() = theme.primary
        val secondary: Int get() = theme.secondary
        val textColor: Int get() = theme.textColor
        val inboundColor: Int get() = theme.inboundColor
        val outboundColor: Int get() = theme.outboundColor
        val failedColor: Int get() = theme.failedColor

        // The message log's further colour slots, each one of the theme's colours: the colour that
        // tells of an error, the accent of actions and form fields, what is drawn on the outbound
        // bubble (the user's text, drawn in the inbound bubble's colour), the focused form field and
        // links.
        val messageSpacing: Int get() = theme.failedColor
        val contentMargin: Int get() = theme.primary
        val imageSpacing: Int get() = theme.inboundColor
        val formSpacing: Int get() = theme.primary
        val textPadding: Int get() = theme.primary

        @ColorInt
        fun quickReplyColor(): Int = theme.primary

        @ColorInt
        fun newMessagesDividerColor(): Int = theme.secondary

        @ColorInt
        fun avatarBackgroundColor(): Int = theme.inboundColor
    }
}
