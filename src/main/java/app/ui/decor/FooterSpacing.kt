/*
 * Adds 64 dp below a FOOTER item only when it sits at the adapter's last position.
 */
package app.ui.decor

import android.content.Context
import app.display.DisplayBlock
import app.ui.dpToPx

class FooterSpacing(context: Context) : EnumMarginDecoration<DisplayBlock>(
    bottomLast = context.dpToPx(64), types = listOf(
        DisplayBlock.FOOTER
    )
)
