/*
 * Holds one currency's limits as strings that Gson reads from the keys day, day_init, month,
 * month_init, min and max.
 */
package app.currency

import com.google.gson.annotations.SerializedName

/**
 * The id defaults to BTC and is passed on to LimitsBase.
 */
data class BTC(
    @SerializedName("day") val day: String? = null,
    @SerializedName("day_init") val dayInit: String? = null,
    @SerializedName("month") val month: String? = null,
    @SerializedName("month_init") val monthInit: String? = null,
    @SerializedName("min") val min: String? = null,
    @SerializedName("max") val max: String? = null,
    val id: String? = "BTC",
    val symbol: String = ""
) : LimitsBase(id)
