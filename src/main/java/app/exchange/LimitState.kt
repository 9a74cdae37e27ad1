/*
 * Holds a limit's optional minimum and maximum bounds; isInitialize defaults to true and both
 * bounds stay null until given.
 */
package app.exchange

import com.weldano.models.entity.Currency

data class LimitState(
    val isInitialize: Boolean = true,
    val min: LimitBound? = null,
    val max: LimitBound? = null,
) {

    /**
     * MinBound and MaxBound have identical fields, so only the subclass tells which side of the
     * range a bound describes.
     */
    sealed class LimitBound {
        abstract val amount: Double
        abstract val currency: Currency
        abstract val isError: Boolean

        data class MinBound(
            override val isError: Boolean,
            override val amount: Double,
            override val currency: Currency
        ) : LimitBound()

        data class MaxBound(
            override val isError: Boolean,
            override val amount: Double,
            override val currency: Currency
        ) : LimitBound()
    }
}
