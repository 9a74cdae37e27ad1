package app.exchange

/**
 * Ranks of a limit
 */
enum class LimitPeriod {
    /**
     * RankedLimit.sortKey adds these ordinals; DEFAULT gives NaN amounts.
     */
    DAY, WEEK, MONTH, CUMULATIVE, DEFAULT
}
