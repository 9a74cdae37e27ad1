package app.exchange

import com.google.gson.annotations.SerializedName

/**
 * Rate Data class
 */
data class Rate2(
    @SerializedName("from")
    val from: String,
    @SerializedName("to")
    val to: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("rate")
    val rate: Double
)
