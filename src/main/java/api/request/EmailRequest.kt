/*
 * Gson body carrying an email, a marketing opt-in flag and an optional captcha that defaults to
 * null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class EmailRequest(
        @SerializedName("email") val email: String,
        @SerializedName("send_marketing_material") val sendMarketingMaterial: Boolean,
        @SerializedName("captcha") val captcha: String? = null
)
