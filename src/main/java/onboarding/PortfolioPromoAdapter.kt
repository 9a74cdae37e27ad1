package onboarding

import android.content.Context
import app.ui.dpToPx
import app.ui.decor.EnumMarginDecoration
import wallet.display.ListItemType

/**
 * Only the promo banner is decorated, and the right margin is given only through rightLast.
 */
class PortfolioPromoAdapter(context: Context) :
    EnumMarginDecoration<ListItemType>(
        listOf(ListItemType.PORTFOLIO_PROMO_BANNER),
        left = context.dpToPx(16),
        top = context.dpToPx(8),
        bottom = context.dpToPx(8),
        rightLast = context.dpToPx(16)
    )
