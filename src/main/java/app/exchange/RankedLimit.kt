package app.exchange


data class RankedLimit(val currency: String, val type: OperationType, val rank: LimitPeriod, val _limit: WithdrawLimit) {
    /**
     * Sum of ordinals, e.g. BUY with WEEK gives 1 + 1 = 2, equal to SELL with MONTH.
     */
    val sortKey = type.ordinal + rank.ordinal.toLong()
    /**
     * Unparsable raw text counts as 0.0; for DEFAULT, comparing with NaN gives false.
     */
    val exceeded = (_limit.getMinRaw().toDoubleOrNull() ?: 0.0) > minAmount
    val maxAmount
        get() = when (rank) {
            LimitPeriod.DAY -> _limit.getInitDay()
            LimitPeriod.WEEK -> _limit.getInitWeek()
            LimitPeriod.CUMULATIVE -> _limit.getInitCumulative()
            LimitPeriod.MONTH -> _limit.getInitMonth()
            LimitPeriod.DEFAULT -> Double.NaN
        }
    val minAmount
        get() = when (rank) {
            LimitPeriod.DAY -> _limit.getDay()
            LimitPeriod.WEEK -> _limit.getWeek()
            LimitPeriod.CUMULATIVE -> _limit.getCumulative()
            LimitPeriod.MONTH -> _limit.getMonth()
            LimitPeriod.DEFAULT -> Double.NaN
        }

    val limitName
        get() = _limit.getMaxRaw()

    val limitKey
        get() = _limit.getMinRaw()
    /**
     * For DEFAULT both amounts are NaN, so range is NaN.
     */
    val range
        get() = maxAmount - minAmount
}
