package app.currency

import com.google.gson.annotations.SerializedName

/***
 * Part of a [UserLimits] response
 * @param currencyId default is "USD", the currency id can be changed
 */
data class UsdLimit (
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
    val currencyId: String? = "USD",
    val symbol: String = ""
): LimitsBase(currencyId) {
    /**
     * Replaces the generated data class toString. The "USD" prefix is fixed even when currencyId
     * holds another id, so read the id field for the actual currency.
     */
    override fun toString(): String {
        return "USD(day=$day, dayInit=$dayInit, month=$month, monthInit=$monthInit, min=$min, max=$max, id=$currencyId, symbol=$symbol)"
    }
}
