/*
 * Holds up to three optional fee tiers and finds a tier by its order.
 */
package app.exchange

import com.weldano.models.entity.EstimatedFee

data class WithdrawFeeEstimate(
    val slow: EstimatedFee? = null,
    val medium: EstimatedFee? = null,
    val high: EstimatedFee? = null,
) {
    /**
     * Checks slow, medium and high in that order and skips null tiers; no match returns null.
     */
    fun findFeeByOrder(order: Int): EstimatedFee? = listOf(slow, medium, high).firstOrNull { it?.order == order }

    override fun toString(): String =
        "EstimateWithdraw(slow=$slow, medium=$medium, high=$high)"
}
