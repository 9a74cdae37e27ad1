/*
 * Request body for a sale, given a card id and a sell token, with client defaulting to android.
 */
package app.trade

import com.google.gson.annotations.SerializedName

data class SellRequest(
    @SerializedName("card_id") val cardId: String,
    @SerializedName("sell_token") val sellToken: String,
    @SerializedName("client") val client: String = "android"
)
