/*
 * Draws bg_item_separator along the bottom of CARD_ITEM rows, matching them by the
 * CardListItemType ordinal as the view type.
 */
package app.ui.decor

import android.content.Context
import app.display.CardListItemType
import app.ui.getDrawableCompat
import com.weldano.app.R

class CardItemDivider(context: Context) : EnumDividerDecoration<CardListItemType>(
    types = listOf(
        CardListItemType.CARD_ITEM
    ),
    drawable = context.getDrawableCompat(R.drawable.bg_item_separator)
)
