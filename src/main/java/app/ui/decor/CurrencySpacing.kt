/*
 * CURRENCY items get 10 dp on top, except at adapter position 0, which gets none.
 */
package app.ui.decor

import android.content.Context
import app.display.ItemKind
import app.ui.dpToPx

class CurrencySpacing(context: Context) : EnumMarginDecoration<ItemKind>(
    top = context.dpToPx(10), topFirst = context.dpToPx(0), types = listOf(
        ItemKind.CURRENCY
    )
)
