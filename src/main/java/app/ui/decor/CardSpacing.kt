/*
 * CARD items get 16 dp left and 24 dp top offsets; only the final adapter position also gets 16 dp
 * on the right.
 */
package app.ui.decor

import android.content.Context
import app.display.ItemKind
import app.ui.dpToPx

class CardSpacing(context: Context) : EnumMarginDecoration<ItemKind>(
    left = context.dpToPx(16), top = context.dpToPx(24), rightLast = context.dpToPx(16), types = listOf(
        ItemKind.CARD
    )
)
