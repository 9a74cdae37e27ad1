/*
 * Passes a bottomLast of 32dp to EnumMarginDecoration for the IBAN create and IBAN account item
 * types.
 */
package onboarding

import android.content.Context
import app.ui.dpToPx
import app.ui.decor.EnumMarginDecoration
import wallet.display.ListItemType

class IbanItemsAdapter(context: Context) :
    EnumMarginDecoration<ListItemType>(
        listOf(ListItemType.IBAN_CREATE_ITEM, ListItemType.IBAN_ACCOUNT_ITEM),
        bottomLast = context.dpToPx(32)
    )
