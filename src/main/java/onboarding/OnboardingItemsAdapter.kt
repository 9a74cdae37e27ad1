/*
 * Configures EnumMarginDecoration for four onboarding item types, with 16dp on the left, top and
 * right, 32dp as topFirst and 16dp as bottomLast, each converted to pixels through the context.
 */
package onboarding

import android.content.Context
import app.ui.dpToPx
import app.ui.decor.EnumMarginDecoration
import wallet.display.ListItemType

class OnboardingItemsAdapter(context: Context) :
    EnumMarginDecoration<ListItemType>(
        listOf(
            ListItemType.ONBOARDING_REFERRAL_BIG_ITEM,
            ListItemType.ONBOARDING_KYC_BIG_ITEM,
            ListItemType.ONBOARDING_SECURITY_BIG_ITEM,
            ListItemType.ONBOARDING_MARKET_TRENDS
        ),
        left = context.dpToPx(16),
        top = context.dpToPx(16),
        right = context.dpToPx(16),
        topFirst = context.dpToPx(32),
        bottomLast = context.dpToPx(16)
    )
