/*
 * Holds one currency's limits as strings read by Gson from day, day_init, month, month_init, min
 * and max.
 */
package app.currency

import com.google.gson.annotations.SerializedName

/**
 * The id defaults to RUB and is passed to LimitsBase; the symbol defaults to empty.
 */
data class RUB(
    @SerializedName("day") val day: String? = null,
    @SerializedName("day_init") val dayInit: String? = null,
    @SerializedName("month") val month: String? = null,
    @SerializedName("month_init") val monthInit: String? = null,
    @SerializedName("min") val min: String? = null,
    @SerializedName("max") val max: String? = null,
    val id: String? = "RUB",
    val symbol: String = ""
) : LimitsBase(id)
