// Stand-in for the support-chat SDK's UI: how a divider line across the message log looks.
package messagesdivider

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.core.content.res.use

/** [textStyle] is a Typeface style such as Typeface.BOLD. */
data class MessagesDividerState(
    val text: String = "",
    @ColorInt val textColor: Int? = null,
    @ColorInt val lineColor: Int? = null,
    val textStyle: Int = Typeface.NORMAL,
) {
    companion object {
        /** Above the first unread message: bold, in [color] when the theme gives one. */
        fun forNewMessages(@ColorInt color: Int?) =
            MessagesDividerState(textColor = color, lineColor = color, textStyle = Typeface.BOLD)

        /** Between days: in the theme's secondary text colour. */
        fun forTimestamp(context: Context): MessagesDividerState {
            val color = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
                .use { it.getColor(0, Color.GRAY) }
            return MessagesDividerState(textColor = color, lineColor = color)
        }
    }
}
