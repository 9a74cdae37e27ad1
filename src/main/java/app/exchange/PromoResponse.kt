package app.exchange

import com.google.gson.annotations.SerializedName

/**
 * PromoResponse Data class
 */
data class PromoResponse(
    @SerializedName("records")
    val records: List<Promo>
)
