/*
 * Sets 16 dp left and right values on an enum padding decoration for ADD_CARD items only.
 */
package app.ui.decor

import android.content.Context
import app.display.DisplayBlock
import app.ui.dpToPx

class AddCardPadding(context:Context) : EnumPaddingDecoration<DisplayBlock>(
    left = context.dpToPx(16),
    right = context.dpToPx(16),
    types = listOf(
        DisplayBlock.ADD_CARD
    )
)
