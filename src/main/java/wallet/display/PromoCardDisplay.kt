/*
 * Describes one promo card: its kind, title and image resources, and an optional tap action.
 */
package wallet.display

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromoCardDisplay constructor(
    val type: PromoType,
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    val action: (() -> Unit)? = null
)
