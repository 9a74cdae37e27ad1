/*
 * Gives the referral, overview, limits and currencies blocks and their skeleton variants 16 dp on
 * the left, top and right; the bottom keeps the view's layout margin, or 0 without margin params.
 */
package app.ui.decor

import android.content.Context
import app.display.DisplayBlock
import app.ui.dpToPx

class SectionSpacing(context: Context) : EnumMarginDecoration<DisplayBlock>(
    left = context.dpToPx(16), top = context.dpToPx(16), right = context.dpToPx(16), types = listOf(
        DisplayBlock.REFERRAL,
        DisplayBlock.OVERVIEW,
        DisplayBlock.LIMITS,
        DisplayBlock.CURRENCIES,
        DisplayBlock.OVERVIEW_SKELETON,
        DisplayBlock.LIMITS_SKELETON,
        DisplayBlock.CURRENCIES_SKELETON
    )
)
