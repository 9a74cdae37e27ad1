/*
 * Immutable holder pairing a currency and its full name with the id that list rows use.
 */
package app.ui.items

import com.weldano.models.entity.Currency

data class CurrencyWrap constructor(
    val id: Long,
    val currency: Currency,
    val fullName: String
)
