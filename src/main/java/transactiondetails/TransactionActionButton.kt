/*
 * Describes one button: a string resource title, an optional drawable and the click callback.
 */
package transactiondetails

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TransactionActionButton(
    @StringRes val title: Int,
    @DrawableRes val resId: Int? = null,
    val action: () -> Unit
)
