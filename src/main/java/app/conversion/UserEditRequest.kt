/*
 * Carries optional user profile changes; each field defaults to null, and Gson's SerializedName
 * maps it to its snake_case JSON key.
 */
package app.conversion

import com.google.gson.annotations.SerializedName

data class UserEditRequest(
    @SerializedName("fiat_currency")
    val fiatCurrency: String? = null,
    @SerializedName("send_marketing_material")
    val sendPromo: Boolean? = null,
    @SerializedName("strong_security")
    val strongSecurity: Boolean? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("zh_agree_complete")
    private val zhAgree: Boolean? = null
)
