/*
 * Fee UI state: loading and enabled flags, the current fee if known, and all fees.
 */
package app.withdraw2

import com.weldano.models.entity.EstimatedFee

data class FeeViewModel(
  val isLoading: Boolean,
  val actualFee: EstimatedFee?,
  val isEnable: Boolean,
  val fees: List<EstimatedFee>
)
