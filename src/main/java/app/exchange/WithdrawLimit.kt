/*
 * Withdrawal bounds and period totals. max and min arrive as raw strings and are parsed on every
 * read, while the other amounts are doubles whose NaN default marks a value as not provided.
 * status reads the parsed bounds. Each is*Available check pairs a NaN test with a comparison
 * against cumulative.
 */
package app.exchange

import com.google.gson.annotations.SerializedName
import app.entity.response.CurrencyLimit
import utils.parseDoubleOrNull

data class WithdrawLimit(
    @SerializedName("max")
    val maxRaw: String = "",
    @SerializedName("min")
    val minRaw: String = "",
    @SerializedName("init_cumulative")
    val initCumulative: Double = Double.NaN,
    @SerializedName("cumulative")
    val cumulative: Double = Double.NaN,
    @SerializedName("init_day")
    val initDay: Double = Double.NaN,
    @SerializedName("day")
    val day: Double = Double.NaN,
    @SerializedName("init_week")
    val initWeek: Double = Double.NaN,
    @SerializedName("week")
    val week: Double = Double.NaN,
    @SerializedName("init_month")
    val initMonth: Double = Double.NaN,
    @SerializedName("month")
    val month: Double = Double.NaN,
) {
    /**
     * Copies all ten CurrencyLimit values positionally, in declaration order.
     */
    constructor(lim: CurrencyLimit) : this(lim.maxRaw, lim.minRaw, lim.initCumulative, lim.cumulative, lim.initDay, lim.day, lim.initWeek, lim.week, lim.initMonth, lim.month)
    val status: LimitStatus
        get() = when {
            // Both parsed bounds must equal zero, e.g. maxRaw "0" and minRaw "0". A maxRaw that
            // parses to null becomes infinity and so yields OK.
            min == 0.0 && max == 0.0 -> LimitStatus.DAY
            else -> LimitStatus.OK
        }
    /**
     * A null parse means no upper bound; min falls back to 0.0 the same way.
     */
    val max: Double
        get() = maxRaw.parseDoubleOrNull() ?: Double.POSITIVE_INFINITY
    val min: Double
        get() = minRaw.parseDoubleOrNull() ?: 0.0
    fun isCumulativeDefined() = initCumulative.isDefined() && cumulative.isDefined()
    /**
     * Requires initDay and then either undefined totals or cumulative not below day. For example,
     * cumulative 50 and day 100 gives false. A NaN day makes < false, so the check passes. Month
     * and week follow the same rule.
     */
    fun isDayAvailable() = initDay.isDefined() && (!isCumulativeDefined() || !(cumulative < day))
    fun isMonthAvailable() = initMonth.isDefined() && (!isCumulativeDefined() || !(cumulative < month))
    fun isWeekAvailable() = initWeek.isDefined() && (!isCumulativeDefined() || !(cumulative < week))
    /**
     * NaN is every amount's default, so it stands for an absent value.
     */
    private fun Double.isDefined(): Boolean = !this.isNaN()

    override fun toString(): String =
        "Limit(maxRaw=$maxRaw, minRaw=$minRaw, initCumulative=$initCumulative, cumulative=$cumulative, " +
            "initDay=$initDay, day=$day, initWeek=$initWeek, week=$week, initMonth=$initMonth, month=$month)"
}
