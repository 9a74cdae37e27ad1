/*
 * Puts 32 dp above every BLOCK_TITLE item; the other sides use the view's own layout margins.
 */
package app.ui.decor

import android.content.Context
import app.display.DisplayBlock
import app.ui.dpToPx

class BlockTitleSpacing(context: Context) : EnumMarginDecoration<DisplayBlock>(
    top = context.dpToPx(32), types = listOf(
        DisplayBlock.BLOCK_TITLE
    )
)
