/*
 * Gives ADD_CARD items a 16 dp top offset; the other sides fall back to their layout margins.
 */
package app.ui.decor

import android.content.Context
import app.display.DisplayBlock
import app.ui.dpToPx

class AddCardSpacing(context:Context) : EnumMarginDecoration<DisplayBlock>(
    top = context.dpToPx(16),
    types = listOf(
        DisplayBlock.ADD_CARD
    )
)
