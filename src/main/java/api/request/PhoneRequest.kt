/*
 * Gson body with a phone number, a marketing opt-in flag and an optional captcha that defaults to
 * null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class PhoneRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("send_marketing_material") val sendMarketingMaterial: Boolean,
    @SerializedName("captcha") val captcha: String? = null
)
