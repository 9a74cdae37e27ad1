/*
 * Display state for one currency choice: its label plus selected, enabled and loading flags.
 */
package app.settings

import com.weldano.models.entity.Currency

data class ProfileCurrencyDisplay(
  val currency: Currency,
  val displayName: String,
  val selected: Boolean,
  val enabled: Boolean,
  val loading: Boolean
)
