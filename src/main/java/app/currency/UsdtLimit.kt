package app.currency

import com.google.gson.annotations.SerializedName

/***
 * Part of a [UserLimits] response
 * @param currencyId default is "USDT", the currency id can be changed
 */
data class UsdtLimit (
    @SerializedName("day")
    val day: String? = null,
    @SerializedName("day_init")
    val dayInit: String? = null,
    @SerializedName("month")
    val month: String? = null,
    @SerializedName("month_init")
    val monthInit: String? = null,
    @SerializedName("min")
    val min: String? = null,
    @SerializedName("max")
    val max: String? = null,
    val currencyId: String? = "USDT",
    val symbol: String? = ""
): LimitsBase(currencyId) {
    /**
     * Replaces the generated toString. The "USDT" prefix is fixed whatever currencyId holds.
     * Unlike UsdLimit, symbol is nullable here and prints as "null" when absent.
     */
    override fun toString(): String {
        return "USDT(day=$day, dayInit=$dayInit, month=$month, monthInit=$monthInit, min=$min, max=$max, id=$currencyId, symbol=$symbol)"
    }
}
