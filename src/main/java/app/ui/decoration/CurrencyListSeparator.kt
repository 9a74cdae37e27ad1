/*
 * Configures TypedDividerDecoration with the bg_item_separator drawable, loaded from the given
 * context, and a types list holding only the currency-list item layout.
 */
package app.ui.decoration

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import app.ui.decor.TypedDividerDecoration
import com.weldano.app.R

class CurrencyListSeparator(context: Context) : TypedDividerDecoration(
    types = listOf(R.layout.item_profile_currency_list),
    drawable = AppCompatResources.getDrawable(context, R.drawable.bg_item_separator)
)
