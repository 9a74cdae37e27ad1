/*
 * Holds day, month, min and max limits decoded by Gson as strings. The id is passed up to
 * LimitsBase.
 */
package app.currency

import com.google.gson.annotations.SerializedName

data class BatPeriodLimit(
    @SerializedName("day")
    val day:      String? = null,
    @SerializedName("day_init")
    val dayInit: String? = null,
    @SerializedName("month")
    val month:    String? = null,
    @SerializedName("month_init")
    val monthInit: String? = null,
    @SerializedName("min")
    val min:      String? = null,
    @SerializedName("max")
    val max:      String? = null,
    val id:       String? = "BAT",
    val symbol:   String = "",

    ): LimitsBase(id) {

    /**
     * The "BAT" label is fixed text and is printed whatever id holds.
     */
    override fun toString(): String =
        "BAT(day=$day, dayInit=$dayInit, month=$month, monthInit=$monthInit, min=$min, max=$max, id=$id, symbol=$symbol)"
}
