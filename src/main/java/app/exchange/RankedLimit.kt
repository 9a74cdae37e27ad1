/*
 * Pairs a currency, operation type and period with a WithdrawLimit, and picks that limit's
 * per-period values by rank.
 */
package app.exchange

import utils.parseDoubleOrNull

data class RankedLimit(val currency: String, val type: OperationType, val rank: LimitPeriod, val _limit: WithdrawLimit) {
    /**
     * Sums the two ordinals, so WITHDRAW (2) with MONTH (2) gives 4.
     */
    val sortKey = type.ordinal + rank.ordinal.toLong()
    /**
     * If minRaw does not parse, it counts as 0.0; with DEFAULT, minAmount is NaN, so this is
     * false.
     */
    val exceeded = (_limit.minRaw.parseDoubleOrNull() ?: 0.0) > minAmount
    val maxAmount
        get() = when (rank) {
            LimitPeriod.DAY -> _limit.initDay
            LimitPeriod.WEEK -> _limit.initWeek
            LimitPeriod.CUMULATIVE -> _limit.initCumulative
            LimitPeriod.MONTH -> _limit.initMonth
            LimitPeriod.DEFAULT -> Double.NaN
        }
    val minAmount
        get() = when (rank) {
            LimitPeriod.DAY -> _limit.day
            LimitPeriod.WEEK -> _limit.week
            LimitPeriod.CUMULATIVE -> _limit.cumulative
            LimitPeriod.MONTH -> _limit.month
            LimitPeriod.DEFAULT -> Double.NaN
        }

    val limitName
        get() = _limit.maxRaw

    val limitKey
        get() = _limit.minRaw
    /**
     * This is NaN whenever rank is DEFAULT.
     */
    val range
        get() = maxAmount - minAmount
}
