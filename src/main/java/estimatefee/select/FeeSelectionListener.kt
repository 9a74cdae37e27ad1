/*
 * Callback through which a fragment hands the chosen fee to its parent fragment.
 */
package estimatefee.select

import com.weldano.models.entity.EstimatedFee

interface FeeSelectionListener {
	fun onFeeSelected(estimateFee: EstimatedFee)
}
