package responses

import com.google.gson.annotations.SerializedName

/**
 * The user's settings after an edit; a new token comes with it when the server issues one.
 */
data class EditUserResponse(
    @SerializedName("fiat_currency") val fiatCurrency: String? = null,
    @SerializedName("send_marketing_material") val promoEnable: Boolean? = null,
    @SerializedName("send_notification") val notificationEnable: Boolean? = null,
    @SerializedName("strong_security") val strongSecurity: Boolean? = null,
    @SerializedName("language_code") val country: String? = null,
    @SerializedName("token") val token: String? = null
)
